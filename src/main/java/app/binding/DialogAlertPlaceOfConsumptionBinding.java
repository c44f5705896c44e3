/*
 * Wraps a two-button dialog layout. bind() looks up the allocate and cancel buttons and the title
 * under the given root. The constructor can be reached only through bind(), and it stores these
 * views as fields for callers. getRoot() hands back the LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the allocate dialog: a title and two buttons. The root is a LinearLayout.
 */
public final class DialogAlertPlaceOfConsumptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAllocate;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogAlertPlaceOfConsumptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAllocate, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAllocate = btnAllocate;
    this.btnCancel = btnCancel;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout that bind() received.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All three views are required, and the root must be a LinearLayout, or the cast in the return
   * throws.
   */
  @NonNull
  public static DialogAlertPlaceOfConsumptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id on the first view not found, and the error after the block reports it.
    missingId: {
      id = R.id.btn_allocate;
      // The explicit cast throws ClassCastException if btn_allocate names a view that is not an
      // AppCompatButton.
      AppCompatButton btnAllocate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAllocate == null) {
        break missingId;
      }

      // Checks run in order, so when both btn_cancel and tv_title are absent only btn_cancel is
      // reported.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAlertPlaceOfConsumptionBinding((LinearLayout) rootView, btnAllocate, btnCancel, tvTitle);
    }
    // Only a break reaches this line, because a full bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
