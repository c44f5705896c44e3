/*
 * Declares the data-binding base for the dialog_update_info_client layout. It exposes two buttons,
 * a LinearLayout container, three text inputs each paired with its own TextInputLayout, and three
 * text views, with an AccountUiModel as the bindable view model. Inflation goes through
 * ViewDataBinding with that layout id, and a concrete subclass supplies the views and implements
 * setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import app.account.AccountUiModel;

public abstract class DialogUpdateInfoClientBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnDeleteAccount;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final LinearLayout container;

  /**
   * The inputs are named for what the dialog reads from them: first name, CNP and last name.
   */
  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputEditText etCnp;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Holds whatever model setViewModel last stored; it stays null until one is set.
   */
  @Bindable
  protected AccountUiModel viewModel;

  /**
   * Subclasses must pass the views in exactly this order, with edit texts and layouts interleaved:
   * etFirstName, firstInputLayout, etCnp, secondInputLayout, etLastName, thirdInputLayout.
   * Swapping two arguments of the same type still compiles but binds the wrong view to the field.
   */
  protected DialogUpdateInfoClientBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnDeleteAccount, AppCompatButton btnSend,
      LinearLayout container, TextInputEditText etFirstName, TextInputLayout firstInputLayout,
      TextInputEditText etCnp, TextInputLayout secondInputLayout,
      TextInputEditText etLastName, TextInputLayout thirdInputLayout,
      AppCompatTextView titleText, AppCompatTextView messageText, AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnSend = btnSend;
    this.container = container;
    this.etFirstName = etFirstName;
    this.firstInputLayout = firstInputLayout;
    this.etCnp = etCnp;
    this.secondInputLayout = secondInputLayout;
    this.etLastName = etLastName;
    this.thirdInputLayout = thirdInputLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.labelText = labelText;
  }

  public abstract void setViewModel(@Nullable AccountUiModel viewModel);

  @NonNull
  public static DialogUpdateInfoClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateInfoClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_update_info_client and returns the binding ViewDataBinding builds for it;
    // with attachToRoot true and a non-null root, the new view is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_update_info_client, root, attachToRoot, component);
  }
}
