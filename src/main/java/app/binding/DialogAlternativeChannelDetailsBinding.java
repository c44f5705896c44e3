/*
 * Wraps a dialog layout with a title, a message and a cancel button. bind() is the only way to
 * build it, since the constructor is private, and it exposes the views as final fields. getRoot()
 * returns the root that was passed to bind().
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

/**
 * Holds a dialog's title, message and cancel button under a LinearLayout root.
 */
public final class DialogAlternativeChannelDetailsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogAlternativeChannelDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Title, message and cancel button are all required; the first absent one is named in the thrown
   * error.
   */
  @NonNull
  public static DialogAlternativeChannelDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The cast to AppCompatButton throws ClassCastException if btn_cancel names a view of
      // another type.
      AppCompatButton btnCancel = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The lookup order is cancel, message, title, and the error names only the first absent one,
      // such as tv_message when both text views are missing.
      id = R.id.tv_message;
      AppCompatTextView tvMessage = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout fails if the dialog layout's root is another type.
      return new DialogAlternativeChannelDetailsBinding((LinearLayout) rootView, btnCancel, tvMessage, tvTitle);
    }
    // The name comes from the resource table, so the message reads like package:id/tv_title rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
