/*
 * Creates the main activity's view holder. inflate() builds the layout, and bind() finds its five
 * required children by id, failing with the first missing id, then casts each found view to its
 * field type. getRoot() returns the LinearLayout to set as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds layout/activity_main: the toolbar (back button, logo, title) over content_frame, where the
 * Navigator puts each screen's fragment.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnBack,
      @NonNull FrameLayout contentFrame, @NonNull AppCompatImageView ivLogo,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentFrame = contentFrame;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root comes back detached, so the caller must
    // attach it, for example with setContentView.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // views[i] is cast by position below, so this array must keep the constructor's order:
    // views[3] is the toolbar because R.id.toolbar is fourth.
    int[] ids = {R.id.btn_back, R.id.content_frame, R.id.iv_logo, R.id.toolbar, R.id.tv_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName returns the name in package:type/entry form, ending in id/toolbar for
        // the toolbar, rather than a bare number.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A root that is not a LinearLayout, or a child of a different type than its field, fails here
    // with ClassCastException.
    return new ActivityMainBinding((LinearLayout) rootView, (AppCompatImageView) views[0],
        (FrameLayout) views[1], (AppCompatImageView) views[2], (Toolbar) views[3],
        (AppCompatTextView) views[4]);
  }
}
