/*
 * Gathers the views of a name-entry form on a LinearLayout root: accept and decline buttons, first
 * and last name fields each paired with an input layout, a title, and an included progress wheel.
 * bind looks the views up in a fixed order and wraps the progress wheel in its own binding as soon
 * as it is found, before the name fields are searched. Any absent id stops the sequence and is
 * reported by resource name, so a partially built binding is never returned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NameEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final AppCompatTextView title;

  private NameEntryBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatButton btnAccept, @NonNull final AppCompatButton btnDecline,
      @NonNull final ProgressWheelBinding progressWheel,
      @NonNull final TextInputEditText firstNameInput,
      @NonNull final TextInputLayout firstNameLayout,
      @NonNull final TextInputEditText lastNameInput, @NonNull final TextInputLayout lastNameLayout,
      @NonNull final AppCompatTextView title) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.progressWheel = progressWheel;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.title = title;
  }

  /**
   * Returns the view that was passed to bind. The private constructor makes bind the only way to
   * build this object.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameEntryBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.btn_accept;
      final AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      final AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      // The wheel is checked before the name fields. A layout missing both the wheel and a name
      // field therefore reports progress_whell, not the field.
      final View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      final ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.tv_first_name;
      // The lookup is generic, and the assignment casts its result to TextInputEditText. A view of
      // another type under this id throws ClassCastException here rather than taking the
      // missing-id path.
      final TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.tv_first_name_input_layout;
      final TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      final TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.tv_last_name_input_layout;
      final TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight views were found. The root must be a LinearLayout for the cast to succeed.
      return new NameEntryBinding((LinearLayout) rootView, btnAccept, btnDecline,
          binding_progressWheel, firstNameInput, firstNameLayout, lastNameInput, lastNameLayout,
          title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
