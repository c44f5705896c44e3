/*
 * Binds a shorter account form under a LinearLayout root. It holds a button, two checkboxes with
 * their message texts and row layouts, two text fields with their input layouts, and a nested
 * progress-wheel binding. bind searches the twelve ids in the order the fields are declared and
 * wraps the progress root in its own binding once it is found. It then returns a filled instance,
 * or throws a NullPointerException naming the first absent id. Unlike
 * FragmentInitiateExistingPersonalAccountBinding, it looks up each message right after its
 * checkbox, and it has no text view for required checkboxes.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the contact consent form: GDPR and terms checkbox rows, email and phone fields, and a
 * progress wheel. Unlike the initiate form, it has no electronic invoice row or client code
 * fields.
 */
public final class FragmentInitiateNewBusinessAccountBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the public fields are its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnInitiate;

  @NonNull
  public final AppCompatCheckBox checkBoxGdpr;

  @NonNull
  public final AppCompatTextView checkboxGdprMessage;

  @NonNull
  public final AppCompatCheckBox checkBoxTermsAndConditions;

  @NonNull
  public final AppCompatTextView checkboxTermsAndConditionsMessage;

  /**
   * et_email uses the same id as in the existing-personal binding, where it is also paired with
   * et_email_input_layout.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout etEmailInputLayout;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputLayout etPhoneNumberInputLayout;

  @NonNull
  public final LinearLayout layGdpr;

  @NonNull
  public final LinearLayout layTermsAndConditions;

  /**
   * Stores the ProgressWheelBinding created in bind from the view with id progress_whell.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  /**
   * Private; bind is the only caller and passes only views it has found, so every field holds a
   * real view.
   */
  private FragmentInitiateNewBusinessAccountBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnInitiate,
      @NonNull AppCompatCheckBox checkBoxGdpr, @NonNull AppCompatTextView checkboxGdprMessage,
      @NonNull AppCompatCheckBox checkBoxTermsAndConditions,
      @NonNull AppCompatTextView checkboxTermsAndConditionsMessage,
      @NonNull TextInputEditText etEmail, @NonNull TextInputLayout etEmailInputLayout,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputLayout etPhoneNumberInputLayout,
      @NonNull LinearLayout layGdpr, @NonNull LinearLayout layTermsAndConditions,
      @NonNull ProgressWheelBinding progressWheel) {
    // These are assignments only; nothing here checks again for null.
    this.rootView = rootView;
    this.btnInitiate = btnInitiate;
    this.checkBoxGdpr = checkBoxGdpr;
    this.checkboxGdprMessage = checkboxGdprMessage;
    this.checkBoxTermsAndConditions = checkBoxTermsAndConditions;
    this.checkboxTermsAndConditionsMessage = checkboxTermsAndConditionsMessage;
    this.etEmail = etEmail;
    this.etEmailInputLayout = etEmailInputLayout;
    this.etPhoneNumber = etPhoneNumber;
    this.etPhoneNumberInputLayout = etPhoneNumberInputLayout;
    this.layGdpr = layGdpr;
    this.layTermsAndConditions = layTermsAndConditions;
    this.progressWheel = progressWheel;
  }

  /**
   * Returns the root given to bind, already cast to LinearLayout.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the final cast throws.
   */
  @NonNull
  public static FragmentInitiateNewBusinessAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view for the error
    // after the block.
    missingId: {
      // Example: if btn_initiate is absent, the block is left on this first lookup and none of the
      // other eleven ids are searched.
      id = R.id.btn_initiate;
      AppCompatButton btnInitiate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnInitiate == null) {
        break missingId;
      }

      // This reads the checkbox_gdpr id, while FragmentInitiateExistingPersonalAccountBinding reads check_box_gdpr for a
      // field of the same name. The two layouts must keep their own spellings.
      id = R.id.checkbox_gdpr;
      AppCompatCheckBox checkBoxGdpr = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGdpr == null) {
        break missingId;
      }

      // The message ids checkbox_gdpr_message and checkbox_terms_and_conditions_message are
      // spelled the same as in FragmentInitiateExistingPersonalAccountBinding.
      id = R.id.checkbox_gdpr_message;
      AppCompatTextView checkboxGdprMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxGdprMessage == null) {
        break missingId;
      }

      // This reads checkbox_terms_and_conditions, which is spelled differently from the
      // check_box_terms_and_conditions id in FragmentInitiateExistingPersonalAccountBinding.
      id = R.id.checkbox_terms_and_conditions;
      AppCompatCheckBox checkBoxTermsAndConditions = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_and_conditions_message;
      AppCompatTextView checkboxTermsAndConditionsMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditionsMessage == null) {
        break missingId;
      }

      // Email is checked before phone, and each edit text before its input layout, so if et_email
      // and et_phone_number are both absent, et_email is reported.
      id = R.id.et_email;
      TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email_input_layout;
      TextInputLayout etEmailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_phone_number_input_layout;
      TextInputLayout etPhoneNumberInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumberInputLayout == null) {
        break missingId;
      }

      // The rows come after all the fields, following the declaration order of the fields rather
      // than grouping each row with its checkbox.
      id = R.id.lay_gdpr;
      LinearLayout layGdpr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layGdpr == null) {
        break missingId;
      }

      id = R.id.lay_terms_and_conditions;
      LinearLayout layTermsAndConditions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTermsAndConditions == null) {
        break missingId;
      }

      // Shares the progress_whell id with the existing-personal binding, so both layouts must
      // include the progress view under this exact id.
      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The nested binding is created before the constructor call and can throw for its own
      // missing views.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      // The argument order in this call must follow the constructor's parameters. checkBoxGdpr and
      // checkBoxTermsAndConditions share a type, so the compiler would not catch a swap.
      return new FragmentInitiateNewBusinessAccountBinding((LinearLayout) rootView, btnInitiate, checkBoxGdpr,
          checkboxGdprMessage, checkBoxTermsAndConditions, checkboxTermsAndConditionsMessage,
          etEmail, etEmailInputLayout, etPhoneNumber, etPhoneNumberInputLayout, layGdpr,
          layTermsAndConditions, binding_progressWheel);
    }
    // Only a break reaches this line, with id holding the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every view is present except lay_terms_and_conditions, ten lookups succeed, id
    // ends as R.id.lay_terms_and_conditions, and ProgressWheelBinding.bind never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
