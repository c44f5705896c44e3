/*
 * Binds a ConstraintLayout footer holding a pay button, a total-amount text and its title. bind
 * finds the three children by id in order and throws a NullPointerException naming the first
 * absent id, so a returned binding has every field set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

public final class PayFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPay;

  /**
   * Bound to the view with id txt_total; the field name and the layout id differ.
   */
  @NonNull
  public final AppCompatTextView totalAmount;

  @NonNull
  public final AppCompatTextView txtTotalTitle;

  private PayFooterBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnPay,
      @NonNull AppCompatTextView totalAmount, @NonNull AppCompatTextView txtTotalTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.totalAmount = totalAmount;
    this.txtTotalTitle = txtTotalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.txt_total;
      AppCompatTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.txt_total_title;
      AppCompatTextView txtTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTitle == null) {
        break missingId;
      }

      return new PayFooterBinding((ConstraintLayout) rootView, btnPay, totalAmount, txtTotalTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for a
    // missing pay button the text ends in id/btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
