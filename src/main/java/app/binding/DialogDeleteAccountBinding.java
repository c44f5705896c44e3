/*
 * Binds a confirmation dialog with a title, a message, accept and decline buttons and an included
 * progress wheel. bind() checks each id in turn, wraps the include in ProgressWheelBinding, and
 * passes everything to the private constructor. getRoot() returns the LinearLayout that bind()
 * received.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Holds the accept/decline dialog views over a LinearLayout root, including the nested
 * progress-wheel binding.
 */
public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind() is the only way to create the holder.
   */
  private DialogDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnDecline,
      @NonNull ProgressWheelBinding progressWheel, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.progressWheel = progressWheel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if the root is
   * not a LinearLayout.
   */
  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and leaves the block at the first missing one.
    int id;
    missingId: {
      id = R.id.btn_accept;
      // The generic lookup checks the type at assignment, so a view that is not a button under
      // btn_accept throws ClassCastException.
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      // The include must exist before its inner views can be bound. ProgressWheelBinding.bind may
      // throw for missing children of its own.
      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      // The message is checked after the progress include, so with both missing the error names
      // progress_whell.
      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDeleteAccountBinding((LinearLayout) rootView, btnAccept, btnDecline,
          binding_progressWheel, tvMessage, tvTitle);
    }
    // id still holds the last id searched, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
