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

/**
 * Data-binding base for the dialog that updates client info. Three input fields each sit in their
 * own TextInputLayout, with title, message, label and two buttons.
 */
public abstract class DialogUpdateInfoClientBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final LinearLayout container;

  /**
   * The inputs are generic first, second and third. Which data each holds is decided where the
   * view model is bound, not by this class.
   */
  @NonNull
  public final TextInputEditText firstInput;

  /**
   * Each input has a paired TextInputLayout, the view that carries hint and error display for that
   * field.
   */
  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Marked Bindable, so a change to it is raised as a property change for the generated binding to
   * act on.
   */
  @Bindable
  protected AccountUiModel viewModel;

  protected DialogUpdateInfoClientBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton cancelButton, AppCompatButton saveButton,
      LinearLayout container, TextInputEditText firstInput, TextInputLayout firstInputLayout,
      TextInputEditText secondInput, TextInputLayout secondInputLayout,
      TextInputEditText thirdInput, TextInputLayout thirdInputLayout,
      AppCompatTextView titleText, AppCompatTextView messageText, AppCompatTextView labelText) {
    // The local field count tells the base class how many observable fields the generated subclass
    // will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.container = container;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.thirdInput = thirdInput;
    this.thirdInputLayout = thirdInputLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.labelText = labelText;
  }

  /**
   * Implemented by the generated subclass, which stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AccountUiModel viewModel);

  @NonNull
  public static DialogUpdateInfoClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Its result is discarded; the null component is then passed to the full overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DialogUpdateInfoClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_update_info_client and returns the binding created for that
    // layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_update_info_client, root, attachToRoot, component);
  }
}
