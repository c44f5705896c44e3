/*
 * Builds typed access to the splash screen layout: inflate creates the view tree from the layout
 * resource and hands its root to bind, which finds the logo, progress container and progress wheel
 * children. The wheel is wrapped in its own nested binding. If any child is missing, bind throws a
 * NullPointerException carrying that id's resource name, so callers get either a complete binding
 * or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout layAppProgress;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  private SplashScreenBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout layAppProgress, @NonNull ProgressWheelBinding progressWheel) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layAppProgress = layAppProgress;
    this.progressWheel = progressWheel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets a given parent supply layout params during
    // inflation while attaching happens in one explicit step; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lay_app_progress;
      LinearLayout layAppProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layAppProgress == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException even
      // when all children were found.
      return new SplashScreenBinding((FrameLayout) rootView, ivLogo, layAppProgress,
          binding_progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
