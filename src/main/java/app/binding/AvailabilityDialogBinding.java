/*
 * Wraps an already inflated dialog view and looks up its child views by resource id, giving
 * callers typed references to a content list, a nested loader binding, an error container, a
 * button and two text views. The static bind method is the only way to build an instance. It
 * checks each required child in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id it could not find. No inflate method exists
 * here, so the caller must inflate the layout and pass its root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final, so a binding keeps the view references found at bind time and never looks
 * them up again.
 */
public final class AvailabilityDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout availabilityContent;

  @NonNull
  public final ProgressWheelBinding availabilityLoader;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AvailabilityDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout availabilityContent,
      @NonNull ProgressWheelBinding availabilityLoader, @NonNull ConstraintLayout errorContainer,
      @NonNull AppCompatButton btnOk, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.availabilityContent = availabilityContent;
    this.availabilityLoader = availabilityLoader;
    this.errorContainer = errorContainer;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. It is stored twice, as rootView and as errorContainer.
   */
  @NonNull
  public static AvailabilityDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.availability_content;
      LinearLayout availabilityContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (availabilityContent == null) {
        break missingId;
      }

      id = R.id.availability_loader;
      View availabilityLoader = ViewBindings.findChildViewById(rootView, id);
      if (availabilityLoader == null) {
        break missingId;
      }
      ProgressWheelBinding binding_availabilityLoader = ProgressWheelBinding.bind(availabilityLoader);

      // The root itself is cast rather than searched for, so this step cannot fail with a missing
      // id; a root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout errorContainer = (ConstraintLayout) rootView;

      id = R.id.btn_ok;
      AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AvailabilityDialogBinding((ConstraintLayout) rootView, availabilityContent,
          binding_availabilityLoader, errorContainer, btnOk, tvMessage, tvTitle);
    }
    // Turns the numeric id left by the last assignment into its resource name for the message; for
    // example, if only the button is absent, id still holds R.id.btn_ok and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
