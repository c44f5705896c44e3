/*
 * Gives typed access to the views of a form layout rooted at a LinearLayout: a button, email and
 * phone inputs with their TextInputLayouts, two checkbox rows with message texts and containers,
 * and an included wheel. bind looks up all twelve children in a fixed order, wraps the wheel in a
 * ProgressWheelBinding and builds the instance through the private constructor only when every
 * lookup succeeded. Otherwise bind throws, naming the first id it could not find.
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

public final class RegistrationFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnInitiate;

  @NonNull
  public final AppCompatCheckBox checkboxGdpr;

  @NonNull
  public final AppCompatTextView checkboxGdprMessage;

  @NonNull
  public final AppCompatCheckBox checkboxTermsAndConditions;

  @NonNull
  public final AppCompatTextView checkboxTermsAndConditionsMessage;

  /**
   * etEmail and etEmailInputLayout are separate lookups, so the edit text and its TextInputLayout
   * must each carry their own id; the phone pair works the same way.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout etEmailInputLayout;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputLayout etPhoneNumberInputLayout;

  /**
   * These containers are looked up by their own ids, independently of the checkboxes and message
   * texts, so each of the six checkbox-row views is required for bind to succeed.
   */
  @NonNull
  public final LinearLayout layGdpr;

  @NonNull
  public final LinearLayout layTermsAndConditions;

  /**
   * Holds the included wheel as its own binding; the child view found under R.id.progress_whell
   * becomes that binding's root.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  /**
   * Reached only from bind, which passes a found, non-null view or binding for every parameter.
   */
  private RegistrationFormBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnInitiate, @NonNull AppCompatCheckBox checkboxGdpr,
      @NonNull AppCompatTextView checkboxGdprMessage,
      @NonNull AppCompatCheckBox checkboxTermsAndConditions,
      @NonNull AppCompatTextView checkboxTermsAndConditionsMessage,
      @NonNull TextInputEditText etEmail, @NonNull TextInputLayout etEmailInputLayout,
      @NonNull TextInputEditText etPhoneNumber,
      @NonNull TextInputLayout etPhoneNumberInputLayout, @NonNull LinearLayout layGdpr,
      @NonNull LinearLayout layTermsAndConditions, @NonNull ProgressWheelBinding progressWheel) {
    this.rootView = rootView;
    this.btnInitiate = btnInitiate;
    this.checkboxGdpr = checkboxGdpr;
    this.checkboxGdprMessage = checkboxGdprMessage;
    this.checkboxTermsAndConditions = checkboxTermsAndConditions;
    this.checkboxTermsAndConditionsMessage = checkboxTermsAndConditionsMessage;
    this.etEmail = etEmail;
    this.etEmailInputLayout = etEmailInputLayout;
    this.etPhoneNumber = etPhoneNumber;
    this.etPhoneNumberInputLayout = etPhoneNumberInputLayout;
    this.layGdpr = layGdpr;
    this.layTermsAndConditions = layTermsAndConditions;
    this.progressWheel = progressWheel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // id is overwritten before every lookup, so after a break it holds exactly the id whose lookup
    // returned null.
    missingId: {
      id = R.id.btn_initiate;
      AppCompatButton btnInitiate = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnInitiate == null) {
        break missingId;
      }

      id = R.id.checkbox_gdpr;
      // A view present under this id but of another class, for example a plain CheckBox, fails
      // this cast with ClassCastException instead of producing the message below; every typed
      // lookup here behaves the same.
      AppCompatCheckBox checkboxGdpr = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxGdpr == null) {
        break missingId;
      }

      id = R.id.checkbox_gdpr_message;
      AppCompatTextView checkboxGdprMessage = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxGdprMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_and_conditions;
      AppCompatCheckBox checkboxTermsAndConditions = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_and_conditions_message;
      AppCompatTextView checkboxTermsAndConditionsMessage = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditionsMessage == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email_input_layout;
      TextInputLayout etEmailInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_phone_number_input_layout;
      TextInputLayout etPhoneNumberInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.lay_gdpr;
      LinearLayout layGdpr = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layGdpr == null) {
        break missingId;
      }

      id = R.id.lay_terms_and_conditions;
      LinearLayout layTermsAndConditions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      // Fetched as a plain View because the cast to ProgressWheel happens inside
      // ProgressWheelBinding.bind.
      View progressWheel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      return new RegistrationFormBinding((LinearLayout) rootView, btnInitiate, checkboxGdpr,
          checkboxGdprMessage, checkboxTermsAndConditions, checkboxTermsAndConditionsMessage,
          etEmail, etEmailInputLayout, etPhoneNumber, etPhoneNumberInputLayout, layGdpr,
          layTermsAndConditions, binding_progressWheel);
    }
    // getResourceName yields the package:id/entry form, for example ending in id/lay_gdpr, which
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
