/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes two AppCompatCheckBox children
 * and one AppCompatTextView as final fields. bind() looks up each child by resource ID in a fixed
 * order and builds the wrapper only when all three are found; getRoot() returns the root that was
 * passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

public final class ContactChannelsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox invoiceSwitch;

  @NonNull
  public final AppCompatCheckBox smsSwitch;

  @NonNull
  public final AppCompatTextView phoneNumberText;

  private ContactChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox invoiceSwitch, @NonNull AppCompatCheckBox smsSwitch,
      @NonNull AppCompatTextView phoneNumberText) {
    this.rootView = rootView;
    this.invoiceSwitch = invoiceSwitch;
    this.smsSwitch = smsSwitch;
    this.phoneNumberText = phoneNumberText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChannelsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was not found. Lookups run in order, so if both all_email_checkbox and
    // all_sms_checkbox are absent, the message names all_email_checkbox.
    missingId: {
      id = R.id.all_email_checkbox;
      AppCompatCheckBox invoiceSwitch = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (invoiceSwitch == null) {
        break missingId;
      }

      id = R.id.all_sms_checkbox;
      AppCompatCheckBox smsSwitch = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView phoneNumberText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      // Only the child lookups are null-checked; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ContactChannelsBinding((LinearLayout) rootView, invoiceSwitch, smsSwitch,
          phoneNumberText);
    }
    // getResourceName gives the full package:type/name form of the ID, so the exception names the
    // exact view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
