/*
 * Gives a screen typed handles on twenty views under one LinearLayout root. They are a submit
 * button, three checkboxes each with a message text and a row layout, four text fields each with
 * its own input layout, a nested progress-wheel binding and a text view for required checkboxes.
 * bind looks the ids up one at a time, in the order the fields are declared, and reports the first
 * one that is absent. The nested ProgressWheelBinding is created partway through that walk. The
 * finished object only hands out the views and keeps no other state.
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
 * Holds the views of the consent form: three checkbox rows, four text fields and a progress wheel.
 * It is built only through bind, which fails unless every listed view is present.
 */
public final class FragmentInitiateExistingPersonalAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under id btn_initiate, the same id that FragmentInitiateNewBusinessAccountBinding
   * searches for its own button field.
   */
  @NonNull
  public final AppCompatButton btnInitiate;

  /**
   * Looked up with id check_box_electronic_invoice; this row has no counterpart in the business
   * account binding.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxElectronicInvoice;

  @NonNull
  public final AppCompatCheckBox checkBoxGdpr;

  @NonNull
  public final AppCompatCheckBox checkBoxTermsAndConditions;

  @NonNull
  public final AppCompatTextView checkboxElectronicInvoiceMessage;

  @NonNull
  public final AppCompatTextView checkboxGdprMessage;

  @NonNull
  public final AppCompatTextView checkboxTermsAndConditionsMessage;

  /**
   * Each TextInputEditText field is paired with a TextInputLayout field. bind looks both up
   * separately by their own ids and does not check that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText etClientCode;

  @NonNull
  public final TextInputLayout etClientCodeInputLayout;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout etEmailInputLayout;

  @NonNull
  public final TextInputEditText etEnelCode;

  @NonNull
  public final TextInputLayout etEnelCodeInputLayout;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputLayout etPhoneNumberInputLayout;

  /**
   * Each lay_ row is a LinearLayout field separate from the checkbox and message fields; bind
   * checks only that these ids exist and have these types, not how the views are nested.
   */
  @NonNull
  public final LinearLayout layElectronicInvoice;

  @NonNull
  public final LinearLayout layGdpr;

  @NonNull
  public final LinearLayout layTermsAndConditions;

  /**
   * Stores the nested ProgressWheelBinding built in bind, not the raw View found for
   * progress_whell.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView requiredCheckboxes;

  /**
   * Private, so every instance comes from bind, where each argument has been checked for null.
   */
  private FragmentInitiateExistingPersonalAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnInitiate,
      @NonNull AppCompatCheckBox checkBoxElectronicInvoice,
      @NonNull AppCompatCheckBox checkBoxGdpr,
      @NonNull AppCompatCheckBox checkBoxTermsAndConditions,
      @NonNull AppCompatTextView checkboxElectronicInvoiceMessage,
      @NonNull AppCompatTextView checkboxGdprMessage,
      @NonNull AppCompatTextView checkboxTermsAndConditionsMessage,
      @NonNull TextInputEditText etClientCode, @NonNull TextInputLayout etClientCodeInputLayout,
      @NonNull TextInputEditText etEmail, @NonNull TextInputLayout etEmailInputLayout,
      @NonNull TextInputEditText etEnelCode, @NonNull TextInputLayout etEnelCodeInputLayout,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputLayout etPhoneNumberInputLayout,
      @NonNull LinearLayout layElectronicInvoice, @NonNull LinearLayout layGdpr,
      @NonNull LinearLayout layTermsAndConditions, @NonNull ProgressWheelBinding progressWheel,
      @NonNull AppCompatTextView requiredCheckboxes) {
    // These are plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.btnInitiate = btnInitiate;
    this.checkBoxElectronicInvoice = checkBoxElectronicInvoice;
    this.checkBoxGdpr = checkBoxGdpr;
    this.checkBoxTermsAndConditions = checkBoxTermsAndConditions;
    this.checkboxElectronicInvoiceMessage = checkboxElectronicInvoiceMessage;
    this.checkboxGdprMessage = checkboxGdprMessage;
    this.checkboxTermsAndConditionsMessage = checkboxTermsAndConditionsMessage;
    this.etClientCode = etClientCode;
    this.etClientCodeInputLayout = etClientCodeInputLayout;
    this.etEmail = etEmail;
    this.etEmailInputLayout = etEmailInputLayout;
    this.etEnelCode = etEnelCode;
    this.etEnelCodeInputLayout = etEnelCodeInputLayout;
    this.etPhoneNumber = etPhoneNumber;
    this.etPhoneNumberInputLayout = etPhoneNumberInputLayout;
    this.layElectronicInvoice = layElectronicInvoice;
    this.layGdpr = layGdpr;
    this.layTermsAndConditions = layTermsAndConditions;
    this.progressWheel = progressWheel;
    this.requiredCheckboxes = requiredCheckboxes;
  }

  /**
   * Returns the same object that bind received, typed as LinearLayout.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast in the final constructor call throws
   * ClassCastException. A view missing under it ends in a NullPointerException naming its resource
   * id.
   */
  @NonNull
  public static FragmentInitiateExistingPersonalAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before the lookup. On a break, id still holds the view that failed, and
    // the message after the block is built from it.
    missingId: {
      id = R.id.btn_initiate;
      // A null result is taken as the view being absent. The cast throws ClassCastException if the
      // view has a different type.
      AppCompatButton btnInitiate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnInitiate == null) {
        break missingId;
      }

      // The checkbox ids here use the check_box_ prefix while their message ids use checkbox_, so
      // each spelling must match the layout exactly.
      id = R.id.check_box_electronic_invoice;
      AppCompatCheckBox checkBoxElectronicInvoice = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxElectronicInvoice == null) {
        break missingId;
      }

      id = R.id.check_box_gdpr;
      AppCompatCheckBox checkBoxGdpr = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGdpr == null) {
        break missingId;
      }

      id = R.id.check_box_terms_and_conditions;
      AppCompatCheckBox checkBoxTermsAndConditions = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkbox_electronic_invoice_message;
      AppCompatTextView checkboxElectronicInvoiceMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxElectronicInvoiceMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_gdpr_message;
      AppCompatTextView checkboxGdprMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxGdprMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_and_conditions_message;
      AppCompatTextView checkboxTermsAndConditionsMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditionsMessage == null) {
        break missingId;
      }

      // Each text field is checked before its input layout, so if both of a pair are missing, the
      // edit text id is the one reported.
      id = R.id.et_client_code;
      TextInputEditText etClientCode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etClientCode == null) {
        break missingId;
      }

      id = R.id.et_client_code_input_layout;
      TextInputLayout etClientCodeInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etClientCodeInputLayout == null) {
        break missingId;
      }

      // et_email and et_phone_number are spelled the same as in
      // FragmentInitiateNewBusinessAccountBinding, so both layouts must keep these ids.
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

      // This field and its input layout, like et_client_code, have no counterpart in the business
      // account binding.
      id = R.id.et_enel_code;
      TextInputEditText etEnelCode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEnelCode == null) {
        break missingId;
      }

      id = R.id.et_enel_code_input_layout;
      TextInputLayout etEnelCodeInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etEnelCodeInputLayout == null) {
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

      // The row layouts are checked after all the text fields, so a missing row is reported only
      // when every field above it was found.
      id = R.id.lay_electronic_invoice;
      LinearLayout layElectronicInvoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layElectronicInvoice == null) {
        break missingId;
      }

      // lay_gdpr and lay_terms_and_conditions are the same ids the business binding uses for its
      // rows, unlike its checkbox ids, which differ between the two.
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

      // The id is spelled progress_whell, and it must match the layout exactly. The same id is
      // used by the other bindings that hold a progress wheel.
      id = R.id.progress_whell;
      // Found as a plain View because only its existence is checked here; the nested bind decides
      // what it must contain.
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found. If a view inside it is
      // missing, that binding throws before the remaining views here are checked.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      // This is the only lookup after the nested bind, so it is searched only if
      // ProgressWheelBinding.bind returned without throwing.
      id = R.id.required_checkboxes;
      AppCompatTextView requiredCheckboxes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (requiredCheckboxes == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Swapping two of the same
      // type, such as checkBoxGdpr and checkBoxTermsAndConditions, would still compile and bind
      // the wrong views.
      return new FragmentInitiateExistingPersonalAccountBinding((LinearLayout) rootView, btnInitiate,
          checkBoxElectronicInvoice, checkBoxGdpr, checkBoxTermsAndConditions,
          checkboxElectronicInvoiceMessage, checkboxGdprMessage, checkboxTermsAndConditionsMessage,
          etClientCode, etClientCodeInputLayout, etEmail, etEmailInputLayout, etEnelCode,
          etEnelCodeInputLayout, etPhoneNumber, etPhoneNumberInputLayout, layElectronicInvoice,
          layGdpr, layTermsAndConditions, binding_progressWheel, requiredCheckboxes);
    }
    // The catch-all path: it is reached only by a break, because the block otherwise returns.
    // getResourceName needs a valid id, and every id here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only et_email is missing, nine lookups succeed, id is R.id.et_email, and neither
    // the progress wheel nor anything after it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
