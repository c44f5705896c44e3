/*
 * Turns an inflated account-settings tree into typed references to eight menu entries, each found
 * by its id and checked to exist. bind is the only way to build an instance: it runs the lookups
 * in a fixed order inside a labelled block, and either calls the private constructor with every
 * reference or falls through to one error path. Instances share no state; each holds references
 * into the tree it was bound from, and getRoot returns that tree's ScrollView for the caller to
 * attach.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.melnetro.myenel.R;

/**
 * Holds the settings menu entries, each a clickable LinearLayout rather than a button, under a
 * ScrollView root.
 */
public final class FragmentManageAccountBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnChangeNotificationSettings;

  @NonNull
  public final LinearLayout btnChangePromotionalNotificationSettings;

  @NonNull
  public final LinearLayout btnConfigure;

  @NonNull
  public final LinearLayout btnConsumptions;

  @NonNull
  public final LinearLayout btnContact;

  @NonNull
  public final LinearLayout btnDeleteAccount;

  @NonNull
  public final LinearLayout btnMyCards;

  @NonNull
  public final LinearLayout btnPassword;

  /**
   * Every parameter is a LinearLayout, so the compiler cannot catch two entries passed in swapped
   * order; the order must match the call in bind.
   */
  private FragmentManageAccountBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnChangeNotificationSettings,
      @NonNull LinearLayout btnChangePromotionalNotificationSettings,
      @NonNull LinearLayout btnConfigure, @NonNull LinearLayout btnConsumptions,
      @NonNull LinearLayout btnContact, @NonNull LinearLayout btnDeleteAccount,
      @NonNull LinearLayout btnMyCards, @NonNull LinearLayout btnPassword) {
    this.rootView = rootView;
    this.btnChangeNotificationSettings = btnChangeNotificationSettings;
    this.btnChangePromotionalNotificationSettings = btnChangePromotionalNotificationSettings;
    this.btnConfigure = btnConfigure;
    this.btnConsumptions = btnConsumptions;
    this.btnContact = btnContact;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnMyCards = btnMyCards;
    this.btnPassword = btnPassword;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * All eight entries are required; removing one from the layout makes binding throw naming it, so
   * it must also be removed here.
   */
  @NonNull
  public static FragmentManageAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Each entry is cast to LinearLayout, so changing an entry's layout type in the XML breaks
      // binding with a ClassCastException.
      id = R.id.btn_change_notification_settings;
      // findChildViewById searches the descendants of rootView, so an entry may sit inside nested
      // layouts at any depth.
      LinearLayout btnChangeNotificationSettings = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNotificationSettings == null) {
        break missingId;
      }

      id = R.id.btn_change_promotional_notification_settings;
      LinearLayout btnChangePromotionalNotificationSettings = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnChangePromotionalNotificationSettings == null) {
        break missingId;
      }

      id = R.id.btn_configure;
      LinearLayout btnConfigure = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnConfigure == null) {
        break missingId;
      }

      id = R.id.btn_consumptions;
      LinearLayout btnConsumptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnConsumptions == null) {
        break missingId;
      }

      id = R.id.btn_contact;
      LinearLayout btnContact = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      LinearLayout btnDeleteAccount = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_my_cards;
      LinearLayout btnMyCards = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnMyCards == null) {
        break missingId;
      }

      // btn_password is checked last; when several entries are absent, the earliest in this
      // sequence is named, e.g. if btn_configure and btn_password are both missing, only
      // btn_configure appears.
      id = R.id.btn_password;
      LinearLayout btnPassword = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnPassword == null) {
        break missingId;
      }

      // rootView must be a ScrollView or this cast fails.
      return new FragmentManageAccountBinding((ScrollView) rootView, btnChangeNotificationSettings,
          btnChangePromotionalNotificationSettings, btnConfigure, btnConsumptions, btnContact,
          btnDeleteAccount, btnMyCards, btnPassword);
    }
    // getResourceName converts the id held when the block was left into a name such as
    // package:id/btn_password, so the message points to the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before any instance is created, so a caller never receives a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
