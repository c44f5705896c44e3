/*
 * Collects thirteen required children, ten checkboxes and three text views, under one ScrollView
 * root so screen code can read them as final fields. bind fills every field or none: it checks the
 * ids one after another, casts each view it finds to the type its field declares, and builds the
 * instance only after the last lookup succeeds. The constructor parameters follow the same order
 * as the fields, and bind passes its locals in that order. A new view therefore needs a matching
 * field, parameter, assignment and lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

/**
 * View binding for the agreement checkboxes layout. The root must be a ScrollView.
 */
public final class FragmentGdprDetailsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Declared as ScrollView so getRoot hands callers the scrolling container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox agreementEnelCheckbox;

  @NonNull
  public final AppCompatCheckBox agreementEnelPartnersCheckbox;

  @NonNull
  public final AppCompatCheckBox agreementProfileCheckbox;

  @NonNull
  public final AppCompatCheckBox emailCheckbox;

  @NonNull
  public final AppCompatCheckBox otherEmailCheckbox;

  /**
   * The cast in bind requires the view under other_email_input to be an AppCompatTextView or a
   * subclass of it; any other type throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView otherEmailInput;

  @NonNull
  public final AppCompatCheckBox otherPhoneCheckbox;

  @NonNull
  public final AppCompatTextView otherPhoneInput;

  @NonNull
  public final AppCompatCheckBox otherSmsCheckbox;

  @NonNull
  public final AppCompatTextView otherSmsInput;

  @NonNull
  public final AppCompatCheckBox phoneCheckbox;

  @NonNull
  public final AppCompatCheckBox postCheckbox;

  @NonNull
  public final AppCompatCheckBox smsCheckbox;

  /**
   * Only bind calls this private constructor, and only with views it has already found, so no
   * field is null after construction.
   */
  private FragmentGdprDetailsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox agreementEnelCheckbox,
      @NonNull AppCompatCheckBox agreementEnelPartnersCheckbox,
      @NonNull AppCompatCheckBox agreementProfileCheckbox,
      @NonNull AppCompatCheckBox emailCheckbox, @NonNull AppCompatCheckBox otherEmailCheckbox,
      @NonNull AppCompatTextView otherEmailInput, @NonNull AppCompatCheckBox otherPhoneCheckbox,
      @NonNull AppCompatTextView otherPhoneInput, @NonNull AppCompatCheckBox otherSmsCheckbox,
      @NonNull AppCompatTextView otherSmsInput, @NonNull AppCompatCheckBox phoneCheckbox,
      @NonNull AppCompatCheckBox postCheckbox, @NonNull AppCompatCheckBox smsCheckbox) {
    this.rootView = rootView;
    this.agreementEnelCheckbox = agreementEnelCheckbox;
    this.agreementEnelPartnersCheckbox = agreementEnelPartnersCheckbox;
    this.agreementProfileCheckbox = agreementProfileCheckbox;
    this.emailCheckbox = emailCheckbox;
    this.otherEmailCheckbox = otherEmailCheckbox;
    this.otherEmailInput = otherEmailInput;
    this.otherPhoneCheckbox = otherPhoneCheckbox;
    this.otherPhoneInput = otherPhoneInput;
    this.otherSmsCheckbox = otherSmsCheckbox;
    this.otherSmsInput = otherSmsInput;
    this.phoneCheckbox = phoneCheckbox;
    this.postCheckbox = postCheckbox;
    this.smsCheckbox = smsCheckbox;
  }

  /**
   * Returns the root passed to bind, already cast to ScrollView.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Looks up each required view in order and fails on the first missing one. id keeps the last id
   * tried, so the error names exactly the view that was absent.
   */
  @NonNull
  public static FragmentGdprDetailsBinding bind(@NonNull View rootView) {
    // Assigned on every path through the block before any break, so it always holds a value when
    // the error code after the block reads it.
    int id;
    // Breaking out of the labeled block skips the return and falls through to the error. Every
    // view must be present, with no partial binding.
    missingId: {
      // The explicit cast runs before the null check. A null result passes the cast without error,
      // while a view of the wrong type throws ClassCastException here instead of taking the error
      // path.
      id = R.id.agreement_enel_checkbox;
      AppCompatCheckBox agreementEnelCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreementEnelCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_enel_partners_checkbox;
      AppCompatCheckBox agreementEnelPartnersCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreementEnelPartnersCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_profile_checkbox;
      AppCompatCheckBox agreementProfileCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreementProfileCheckbox == null) {
        break missingId;
      }

      id = R.id.email_checkbox;
      AppCompatCheckBox emailCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailCheckbox == null) {
        break missingId;
      }

      // Each other_ checkbox is looked up just before its matching text view, so if both of a pair
      // are missing, the checkbox id is the one reported.
      id = R.id.other_email_checkbox;
      AppCompatCheckBox otherEmailCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.other_email_input;
      AppCompatTextView otherEmailInput = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherEmailInput == null) {
        break missingId;
      }

      id = R.id.other_phone_checkbox;
      AppCompatCheckBox otherPhoneCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneCheckbox == null) {
        break missingId;
      }

      id = R.id.other_phone_input;
      AppCompatTextView otherPhoneInput = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneInput == null) {
        break missingId;
      }

      id = R.id.other_sms_checkbox;
      AppCompatCheckBox otherSmsCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherSmsCheckbox == null) {
        break missingId;
      }

      id = R.id.other_sms_input;
      AppCompatTextView otherSmsInput = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherSmsInput == null) {
        break missingId;
      }

      id = R.id.phone_checkbox;
      AppCompatCheckBox phoneCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneCheckbox == null) {
        break missingId;
      }

      id = R.id.post_checkbox;
      AppCompatCheckBox postCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postCheckbox == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirteen ids resolved.
      id = R.id.sms_checkbox;
      AppCompatCheckBox smsCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (smsCheckbox == null) {
        break missingId;
      }

      // The root cast is the final check: a root that is not a ScrollView throws
      // ClassCastException even though every child was found.
      return new FragmentGdprDetailsBinding((ScrollView) rootView, agreementEnelCheckbox,
          agreementEnelPartnersCheckbox, agreementProfileCheckbox, emailCheckbox,
          otherEmailCheckbox, otherEmailInput, otherPhoneCheckbox, otherPhoneInput,
          otherSmsCheckbox, otherSmsInput, phoneCheckbox, postCheckbox, smsCheckbox);
    }
    // getResourceName gives the full package:type/name of the missing id, so the exception points
    // to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only post_checkbox is absent, the eleven lookups before it succeed, id is
    // R.id.post_checkbox, and sms_checkbox is never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
