/*
 * Abstract data-binding class for the dialog_card_details layout, holding typed view fields and a
 * CardUiModel handler variable. Both inflate methods end in ViewDataBinding.inflateInternal with
 * that layout id, which returns a concrete subclass that supplies the found views through the
 * protected constructor. setHandler is left to that subclass, and getHandler only returns
 * mHandler, so it gives null until something assigns the field.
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

import app.card.CardUiModel;

public abstract class DialogCardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final TextInputEditText etCardName;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final AppCompatButton btnDeleteCard;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Protected so a subclass's setHandler can store the variable; it stays null until then.
   */
  protected CardUiModel mHandler;

  protected DialogCardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnDecline,
      @NonNull AppCompatButton btnDeleteCard, @NonNull LinearLayout container,
      @NonNull TextInputEditText etCardName, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.btnDeleteCard = btnDeleteCard;
    this.container = container;
    this.etCardName = etCardName;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  /**
   * Implemented by the concrete subclass; the annotation allows a null handler.
   */
  public abstract void setHandler(@Nullable CardUiModel handler);

  @Nullable
  public CardUiModel getHandler() {
    return mHandler;
  }

  /**
   * Passes the default binding component to the four-argument form.
   */
  @NonNull
  public static DialogCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root; the type
    // argument casts the result to this class.
    return ViewDataBinding.<DialogCardDetailsBinding>inflateInternal(inflater, R.layout.dialog_card_details, root, attachToRoot, component);
  }
}
