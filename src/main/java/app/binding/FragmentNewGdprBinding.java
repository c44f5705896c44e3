/*
 * Turns an inflated contact-preferences tree into typed references for its agreement and
 * no-agreement checkboxes, channel checkboxes with their free-text inputs, error texts, save
 * button and an included progress wheel. bind searches each child once, in a fixed order, inside a
 * labelled block, setting the id variable before every search so that a null result can jump to
 * one shared throw. The include is converted to ProgressWheelBinding on the spot, and the private
 * constructor runs only after all thirty children have been found. Instances share no state; each
 * holds references into the tree it was bound from.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lankton.flowlayout.FlowLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

/**
 * Holds the contact-preferences screen's views, looked up once by bind so callers read fields
 * instead of searching the tree. Every field is non-null once construction succeeds.
 */
public final class FragmentNewGdprBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox agreementEnelCheckbox;

  @NonNull
  public final AppCompatCheckBox agreementEnelPartnersCheckbox;

  @NonNull
  public final AppCompatCheckBox agreementProfileCheckbox;

  @NonNull
  public final AppCompatCheckBox allCheckbox;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * An instance of the imported FlowLayout class found under contact_checkboxes; the field name
   * differs from the id, so trace it in the layout by id.
   */
  @NonNull
  public final FlowLayout contactChannelsOptions;

  /**
   * LinearLayout found under contact_checkboxes_2.
   */
  @NonNull
  public final LinearLayout contactChannelsFooter;

  /**
   * Found under contact_checkboxes_message.
   */
  @NonNull
  public final AppCompatTextView contactChannelsTitle;

  /**
   * Found under contact_checkboxes_message_2.
   */
  @NonNull
  public final AppCompatTextView contactChannelsDescription;

  @NonNull
  public final AppCompatCheckBox emailCheckbox;

  @NonNull
  public final AppCompatCheckBox noAgreementEnelCheckbox;

  @NonNull
  public final AppCompatCheckBox noAgreementEnelPartnersCheckbox;

  @NonNull
  public final AppCompatTextView partnersErrorText;

  @NonNull
  public final AppCompatTextView enelErrorText;

  @NonNull
  public final AppCompatCheckBox noAgreementProfileCheckbox;

  @NonNull
  public final AppCompatTextView profileErrorText;

  /**
   * The other-email checkbox, edit field and layout form one group, as do the phone and sms groups
   * below; bind searches each group together.
   */
  @NonNull
  public final AppCompatCheckBox otherEmailCheckbox;

  /**
   * Bound separately from the TextInputLayout below, each under its own id, so both ids must exist
   * in the layout.
   */
  @NonNull
  public final AppCompatEditText otherEmailInput;

  /**
   * Typed as the Material TextInputLayout; its lookup runs after the edit field's, so the edit
   * field is reported first when both are missing.
   */
  @NonNull
  public final TextInputLayout otherEmailInputLayout;

  @NonNull
  public final AppCompatCheckBox otherPhoneCheckbox;

  @NonNull
  public final AppCompatEditText otherPhoneInput;

  @NonNull
  public final TextInputLayout otherPhoneInputLayout;

  @NonNull
  public final AppCompatCheckBox otherSmsCheckbox;

  @NonNull
  public final AppCompatEditText otherSmsInput;

  @NonNull
  public final TextInputLayout otherSmsInputLayout;

  /**
   * phone_checkbox, post_checkbox and sms_checkbox are searched late in bind, after the
   * other-channel groups, and sms only after the progress include.
   */
  @NonNull
  public final AppCompatCheckBox phoneCheckbox;

  @NonNull
  public final AppCompatCheckBox postCheckbox;

  /**
   * The included progress layout is wrapped in its own binding rather than exposed as a plain
   * View, so its children are reached through this field.
   */
  @NonNull
  public final ProgressWheelBinding loadingLayout;

  /**
   * Declared after loadingLayout, matching both the constructor and the bind order.
   */
  @NonNull
  public final AppCompatCheckBox smsCheckbox;

  /**
   * Found under tv_gdpr_info, which is the last lookup in bind.
   */
  @NonNull
  public final AppCompatTextView infoText;

  /**
   * Private so that instances come only from bind, which has already checked every view. The
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private FragmentNewGdprBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox agreementEnelCheckbox,
      @NonNull AppCompatCheckBox agreementEnelPartnersCheckbox,
      @NonNull AppCompatCheckBox agreementProfileCheckbox,
      @NonNull AppCompatCheckBox allCheckbox, @NonNull AppCompatButton btnSave,
      @NonNull FlowLayout contactChannelsOptions, @NonNull LinearLayout contactChannelsFooter,
      @NonNull AppCompatTextView contactChannelsTitle,
      @NonNull AppCompatTextView contactChannelsDescription,
      @NonNull AppCompatCheckBox emailCheckbox,
      @NonNull AppCompatCheckBox noAgreementEnelCheckbox,
      @NonNull AppCompatCheckBox noAgreementEnelPartnersCheckbox,
      @NonNull AppCompatTextView partnersErrorText,
      @NonNull AppCompatTextView enelErrorText,
      @NonNull AppCompatCheckBox noAgreementProfileCheckbox,
      @NonNull AppCompatTextView profileErrorText,
      @NonNull AppCompatCheckBox otherEmailCheckbox, @NonNull AppCompatEditText otherEmailInput,
      @NonNull TextInputLayout otherEmailInputLayout, @NonNull AppCompatCheckBox otherPhoneCheckbox,
      @NonNull AppCompatEditText otherPhoneInput, @NonNull TextInputLayout otherPhoneInputLayout,
      @NonNull AppCompatCheckBox otherSmsCheckbox, @NonNull AppCompatEditText otherSmsInput,
      @NonNull TextInputLayout otherSmsInputLayout, @NonNull AppCompatCheckBox phoneCheckbox,
      @NonNull AppCompatCheckBox postCheckbox,
      @NonNull ProgressWheelBinding loadingLayout,
      @NonNull AppCompatCheckBox smsCheckbox, @NonNull AppCompatTextView infoText) {
    // Assignments follow the parameter list one to one and do no checks; the non-null guarantee
    // comes from bind.
    this.rootView = rootView;
    this.agreementEnelCheckbox = agreementEnelCheckbox;
    this.agreementEnelPartnersCheckbox = agreementEnelPartnersCheckbox;
    this.agreementProfileCheckbox = agreementProfileCheckbox;
    this.allCheckbox = allCheckbox;
    this.btnSave = btnSave;
    this.contactChannelsOptions = contactChannelsOptions;
    this.contactChannelsFooter = contactChannelsFooter;
    this.contactChannelsTitle = contactChannelsTitle;
    this.contactChannelsDescription = contactChannelsDescription;
    this.emailCheckbox = emailCheckbox;
    this.noAgreementEnelCheckbox = noAgreementEnelCheckbox;
    this.noAgreementEnelPartnersCheckbox = noAgreementEnelPartnersCheckbox;
    this.partnersErrorText = partnersErrorText;
    this.enelErrorText = enelErrorText;
    this.noAgreementProfileCheckbox = noAgreementProfileCheckbox;
    this.profileErrorText = profileErrorText;
    this.otherEmailCheckbox = otherEmailCheckbox;
    this.otherEmailInput = otherEmailInput;
    this.otherEmailInputLayout = otherEmailInputLayout;
    this.otherPhoneCheckbox = otherPhoneCheckbox;
    this.otherPhoneInput = otherPhoneInput;
    this.otherPhoneInputLayout = otherPhoneInputLayout;
    this.otherSmsCheckbox = otherSmsCheckbox;
    this.otherSmsInput = otherSmsInput;
    this.otherSmsInputLayout = otherSmsInputLayout;
    this.phoneCheckbox = phoneCheckbox;
    this.postCheckbox = postCheckbox;
    this.loadingLayout = loadingLayout;
    this.smsCheckbox = smsCheckbox;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView passed to bind, as cast there.
    return rootView;
  }

  /**
   * Binds an already inflated tree whose root must be a ScrollView, or the cast at the end throws
   * ClassCastException. Views are searched in the order below, so when several are absent the
   * exception names only the first one found missing. For example, if both btn_save and
   * tv_gdpr_info are absent, only btn_save is reported.
   */
  @NonNull
  public static FragmentNewGdprBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and leaves the block at the first missing one.
    int id;
    // The labelled block lets every lookup share one failure path. The id variable always holds
    // the id of the view that failed, because it is set just before each search.
    missingId: {
      // findChildViewById is generic and the result is assigned to AppCompatCheckBox, so a view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      id = R.id.agreement_enel_checkbox;
      AppCompatCheckBox agreementEnelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementEnelCheckbox == null) {
        break missingId;
      }

      // Like every lookup, this one overwrites id first, so a failure reports this id and not the
      // previous one.
      id = R.id.agreement_enel_partners_checkbox;
      AppCompatCheckBox agreementEnelPartnersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementEnelPartnersCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_profile_checkbox;
      AppCompatCheckBox agreementProfileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementProfileCheckbox == null) {
        break missingId;
      }

      id = R.id.all_checkbox;
      AppCompatCheckBox allCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckbox == null) {
        break missingId;
      }

      // btn_save must be an AppCompatButton for the same reason.
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The field is named contactChannelsOptions but the id is contact_checkboxes; the next three
      // lookups pair fields with contact_checkboxes_2, _message and _message_2 the same way.
      id = R.id.contact_checkboxes;
      FlowLayout contactChannelsOptions = ViewBindings.findChildViewById(rootView, id);
      if (contactChannelsOptions == null) {
        break missingId;
      }

      // contact_checkboxes_2 is cast to LinearLayout while contact_checkboxes is a FlowLayout, so
      // the two containers cannot trade classes in the layout without breaking bind.
      id = R.id.contact_checkboxes_2;
      LinearLayout contactChannelsFooter = ViewBindings.findChildViewById(rootView, id);
      if (contactChannelsFooter == null) {
        break missingId;
      }

      id = R.id.contact_checkboxes_message;
      AppCompatTextView contactChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactChannelsTitle == null) {
        break missingId;
      }

      id = R.id.contact_checkboxes_message_2;
      AppCompatTextView contactChannelsDescription = ViewBindings.findChildViewById(rootView, id);
      if (contactChannelsDescription == null) {
        break missingId;
      }

      // The channel checkboxes email, phone, post and sms are not searched together; phone, post
      // and sms come later, after the other-channel inputs.
      id = R.id.email_checkbox;
      AppCompatCheckBox emailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_checkbox;
      AppCompatCheckBox noAgreementEnelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementEnelCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_partners_checkbox;
      AppCompatCheckBox noAgreementEnelPartnersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementEnelPartnersCheckbox == null) {
        break missingId;
      }

      // The two text views are searched with the partners one first, the reverse of the checkbox
      // order just above; when mapping an error to a field, go by the id, not the order.
      id = R.id.no_agreement_enel_partners_text_view;
      AppCompatTextView partnersErrorText = ViewBindings.findChildViewById(rootView, id);
      if (partnersErrorText == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_text_view;
      AppCompatTextView enelErrorText = ViewBindings.findChildViewById(rootView, id);
      if (enelErrorText == null) {
        break missingId;
      }

      // The profile checkbox and its text view are adjacent lookups, so a missing profile text
      // view is reported only once both partner-related text views were found.
      id = R.id.no_agreement_profile_checkbox;
      AppCompatCheckBox noAgreementProfileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementProfileCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_profile_text_view;
      AppCompatTextView profileErrorText = ViewBindings.findChildViewById(rootView, id);
      if (profileErrorText == null) {
        break missingId;
      }

      // Each of the three other-channel groups is searched as checkbox, edit field, then
      // TextInputLayout, so in a group with several missing views the checkbox is reported first.
      id = R.id.other_email_checkbox;
      AppCompatCheckBox otherEmailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.other_email_input;
      AppCompatEditText otherEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailInput == null) {
        break missingId;
      }

      id = R.id.other_email_input_layout;
      // TextInputLayout comes from the Material library; it is required even though the edit field
      // was already found on its own.
      TextInputLayout otherEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailInputLayout == null) {
        break missingId;
      }

      // The phone group repeats the email group's pattern with its own three ids.
      id = R.id.other_phone_checkbox;
      AppCompatCheckBox otherPhoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneCheckbox == null) {
        break missingId;
      }

      id = R.id.other_phone_input;
      AppCompatEditText otherPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneInput == null) {
        break missingId;
      }

      id = R.id.other_phone_input_layout;
      TextInputLayout otherPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneInputLayout == null) {
        break missingId;
      }

      // The sms group is the last of the three; its layout lookup is the final text-input check.
      id = R.id.other_sms_checkbox;
      AppCompatCheckBox otherSmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsCheckbox == null) {
        break missingId;
      }

      id = R.id.other_sms_input;
      AppCompatEditText otherSmsInput = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsInput == null) {
        break missingId;
      }

      id = R.id.other_sms_input_layout;
      TextInputLayout otherSmsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsInputLayout == null) {
        break missingId;
      }

      // phone_checkbox and post_checkbox resume the channel checkboxes after the other-channel
      // groups.
      id = R.id.phone_checkbox;
      AppCompatCheckBox phoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCheckbox == null) {
        break missingId;
      }

      id = R.id.post_checkbox;
      AppCompatCheckBox postCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (postCheckbox == null) {
        break missingId;
      }

      // A missing include root stops binding here, like any other view. If the include is present
      // but incomplete, ProgressWheelBinding.bind fails instead and reports its own missing child.
      id = R.id.progress_whell_save_settings;
      // Found as a plain View, since only the include root is needed before handing it to
      // ProgressWheelBinding.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The progress binding is stored instead of the raw View, and the local name follows the id
      // progress_whell_save_settings rather than the field name loadingLayout.
      ProgressWheelBinding binding_progressWheelSaveSettings = ProgressWheelBinding.bind(loadingLayout);

      // sms_checkbox is searched after the include, so a broken progress include is reported
      // before a missing sms checkbox.
      id = R.id.sms_checkbox;
      AppCompatCheckBox smsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_gdpr_info;
      // tv_gdpr_info is the final lookup; getting past it means all thirty children were found.
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrong root type surfaces only
      // when all children exist.
      return new FragmentNewGdprBinding((ScrollView) rootView, agreementEnelCheckbox,
          agreementEnelPartnersCheckbox, agreementProfileCheckbox, allCheckbox, btnSave,
          contactChannelsOptions, contactChannelsFooter, contactChannelsTitle,
          contactChannelsDescription, emailCheckbox, noAgreementEnelCheckbox,
          noAgreementEnelPartnersCheckbox, partnersErrorText, enelErrorText,
          noAgreementProfileCheckbox, profileErrorText, otherEmailCheckbox,
          otherEmailInput, otherEmailInputLayout, otherPhoneCheckbox, otherPhoneInput,
          otherPhoneInputLayout, otherSmsCheckbox, otherSmsInput, otherSmsInputLayout,
          phoneCheckbox, postCheckbox, binding_progressWheelSaveSettings, smsCheckbox, infoText);
    }
    // getResourceName turns the numeric id into a readable name for the message. It throws if the
    // id cannot be resolved in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: the block returns only after every lookup, and this path throws,
    // so callers receive all fields or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
