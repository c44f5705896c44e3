/*
 * Base type for the data binding of the dialog_update_username layout, exposing its three buttons,
 * the button row, the username input with its wrapper layout, and an error text as final fields. A
 * concrete subclass supplies setViewModel, which receives a DialogHandler. Both inflate forms end
 * in ViewDataBinding.inflateInternal, so the returned object is whatever binding the library
 * creates for that layout, cast to this type.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import app.otp.DialogHandler;

public abstract class DialogUpdateUsernameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton neutralButton;

  @NonNull
  public final LinearLayout dialogButtons;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * Protected so a subclass can hold the DialogHandler given to setViewModel; nothing in this
   * class assigns or reads it.
   */
  protected DialogHandler mViewModel;

  protected DialogUpdateUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton positiveButton, AppCompatButton negativeButton,
      AppCompatButton neutralButton, LinearLayout dialogButtons, TextInputEditText usernameInput,
      TextInputLayout usernameInputLayout, AppCompatTextView errorText) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass will register,
    // which sizes its observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.dialogButtons = dialogButtons;
    this.usernameInput = usernameInput;
    this.usernameInputLayout = usernameInputLayout;
    this.errorText = errorText;
  }

  public abstract void setViewModel(@Nullable DialogHandler viewModel);

  /**
   * Passes the default binding component to the four-argument form.
   */
  @NonNull
  public static DialogUpdateUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component becomes the created binding's binding component, and attachToRoot keeps its
   * usual LayoutInflater meaning. The cast throws ClassCastException if the binding created for
   * the layout is not a subclass of this type.
   */
  @NonNull
  public static DialogUpdateUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogUpdateUsernameBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_update_username, root, attachToRoot, component);
  }
}
