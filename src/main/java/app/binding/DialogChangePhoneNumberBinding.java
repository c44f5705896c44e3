/*
 * Holds a dialog with accept and decline buttons, an included progress wheel, one text input in
 * its TextInputLayout and a title. bind() checks the six ids in a fixed order and stops at the
 * first absent one. Once all are found, the private constructor keeps them as final fields, and
 * getRoot() returns the LinearLayout root.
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

/**
 * Binding for a single-name edit form: two buttons, a progress wheel, one input with its layout
 * and a title.
 */
public final class DialogChangePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind() with every view already checked.
   */
  private DialogChangePhoneNumberBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatButton btnAccept, @NonNull final AppCompatButton btnDecline,
      @NonNull final ProgressWheelBinding progressWheel,
      @NonNull final TextInputEditText nameInput, @NonNull final TextInputLayout nameLayout,
      @NonNull final AppCompatTextView title) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.progressWheel = progressWheel;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Six required views are looked up in order; the first null stops the lookup and is reported.
   */
  @NonNull
  public static DialogChangePhoneNumberBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is reassigned before each lookup so a break always leaves the failing id in it.
    missingId: {
      id = R.id.btn_accept;
      // findChildViewById is generic, so no cast is written here, but the assignment still checks
      // the type and throws ClassCastException for a view of another class.
      final AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      final AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      // Shared progress_whell spelling; the layout id must match it exactly.
      id = R.id.progress_whell;
      final View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The nested binding validates the included progress layout's own children as well.
      final ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      // tv_name here is a TextInputEditText; the same id in FragmentContactDataBinding is a text view, since
      // each layout resolves ids on its own.
      id = R.id.tv_name;
      final TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // The layout is looked up separately from the input, so an edit text without its wrapper
      // still fails here on tv_name_input_layout.
      id = R.id.tv_name_input_layout;
      final TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogChangePhoneNumberBinding((LinearLayout) rootView, btnAccept, btnDecline,
          binding_progressWheel, nameInput, nameLayout, title);
    }
    // Reached only by a break: with btn_decline absent, id still holds R.id.btn_decline and the
    // message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
