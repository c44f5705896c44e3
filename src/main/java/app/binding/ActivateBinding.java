/*
 * Holds typed references to the children of an inflated layout whose root is a RelativeLayout. The
 * static bind looks up each required child by resource ID in a fixed order. It stops at the first
 * absent child and throws NullPointerException naming it, and otherwise returns an immutable
 * holder. The progress wheel child is wrapped in its own ProgressWheelBinding, so bind also
 * depends on whatever that binding requires.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

public final class ActivateBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull public final AppCompatButton activateButton;

  @NonNull public final AppCompatButton cancelButton;

  @NonNull public final LinearLayout buttons;

  @NonNull public final ProgressWheelBinding progressWheel;

  @NonNull public final WebView webView;

  private ActivateBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton activateButton,
      @NonNull AppCompatButton cancelButton, @NonNull LinearLayout buttons,
      @NonNull ProgressWheelBinding progressWheel, @NonNull WebView webView) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.cancelButton = cancelButton;
    this.buttons = buttons;
    this.progressWheel = progressWheel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path below, with id
    // still holding the ID that failed. On success the block returns, so the code after it runs
    // only when a view is missing.
    missingId: {
      id = R.id.btn_activate;
      AppCompatButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWheel);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even after all
      // five children were found.
      return new ActivateBinding((RelativeLayout) rootView, activateButton, cancelButton, buttons,
          binding_progressWhell, webView);
    }
    // Converts the numeric ID to its resource name so the message names the view; for example, a
    // missing R.id.web_view is reported by its name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
