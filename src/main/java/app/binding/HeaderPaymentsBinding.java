/*
 * Collects a header layout's views into typed fields: two total panels, each with a title text and
 * an amount text, a button and a text tied to those totals, an empty-state text and an included
 * container. bind resolves each id in turn inside a labeled block and binds the container include
 * through ContainerBinding as soon as it is found. It then hands all twelve references to the
 * private constructor. One throw after the block reports whichever lookup failed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the energy totals screen: two total panels, an empty-state text and a nested
 * payment-in-progress container.
 */
public final class HeaderPaymentsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the incoming view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnTotalEnelEnergie;

  @NonNull
  public final AppCompatTextView btnTotalEnelEnergieMuntenia;

  /**
   * Despite the lay prefix this is an AppCompatTextView; the cast in bind throws
   * ClassCastException if the layout holds another widget under lay_empty.
   */
  @NonNull
  public final AppCompatTextView layEmpty;

  /**
   * Filled without any findChildViewById call, so the layout needs no id for it.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layTotalEnergie;

  @NonNull
  public final ConstraintLayout layTotalEnergieMuntenia;

  /**
   * A nested binding over the payment_in_progress include; its views are reached through
   * ContainerBinding's fields.
   */
  @NonNull
  public final ContainerBinding paymentInProgress;

  @NonNull
  public final AppCompatTextView txtTotalEnergie;

  @NonNull
  public final AppCompatTextView txtTotalEnergieMuntenia;

  @NonNull
  public final AppCompatTextView txtTotalEnergieMunteniaTitle;

  @NonNull
  public final AppCompatTextView txtTotalEnergieTitle;

  /**
   * Private, so every instance comes from bind after all ten id lookups succeeded.
   */
  private HeaderPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnTotalEnelEnergie,
      @NonNull AppCompatTextView btnTotalEnelEnergieMuntenia, @NonNull AppCompatTextView layEmpty,
      @NonNull LinearLayout layoutRoot, @NonNull ConstraintLayout layTotalEnergie,
      @NonNull ConstraintLayout layTotalEnergieMuntenia,
      @NonNull ContainerBinding paymentInProgress,
      @NonNull AppCompatTextView txtTotalEnergie,
      @NonNull AppCompatTextView txtTotalEnergieMuntenia,
      @NonNull AppCompatTextView txtTotalEnergieMunteniaTitle,
      @NonNull AppCompatTextView txtTotalEnergieTitle) {
    this.rootView = rootView;
    this.btnTotalEnelEnergie = btnTotalEnelEnergie;
    this.btnTotalEnelEnergieMuntenia = btnTotalEnelEnergieMuntenia;
    this.layEmpty = layEmpty;
    this.layoutRoot = layoutRoot;
    this.layTotalEnergie = layTotalEnergie;
    this.layTotalEnergieMuntenia = layTotalEnergieMuntenia;
    this.paymentInProgress = paymentInProgress;
    this.txtTotalEnergie = txtTotalEnergie;
    this.txtTotalEnergieMuntenia = txtTotalEnergieMuntenia;
    this.txtTotalEnergieMunteniaTitle = txtTotalEnergieMunteniaTitle;
    this.txtTotalEnergieTitle = txtTotalEnergieTitle;
  }

  /**
   * Hands back the view given to bind, after its LinearLayout cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout. It is also stored as layoutRoot, so rootView and layoutRoot
   * are the same object.
   */
  @NonNull
  public static HeaderPaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The value of id at a break names the first missing view, which is what the error after the
    // block reports.
    missingId: {
      // The field names use "Energie" while the ids use total_enel_energie. Field and id are
      // paired only by these lines.
      id = R.id.btn_total_enel_energie;
      // Explicit cast: a widget of another class under this id throws ClassCastException rather
      // than the missing-view error.
      AppCompatButton btnTotalEnelEnergie = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTotalEnelEnergie == null) {
        break missingId;
      }

      id = R.id.btn_total_enel_energie_muntenia;
      // Despite the btn prefix, this view is bound as an AppCompatTextView. Cast it to a button
      // type and it throws if the layout holds a text view.
      AppCompatTextView btnTotalEnelEnergieMuntenia = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTotalEnelEnergieMuntenia == null) {
        break missingId;
      }

      id = R.id.lay_empty;
      AppCompatTextView layEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      // The cast needs no lookup and cannot be null, so id is not updated here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.lay_total_enel_energie;
      ConstraintLayout layTotalEnergie = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTotalEnergie == null) {
        break missingId;
      }

      id = R.id.lay_total_enel_energie_muntenia;
      ConstraintLayout layTotalEnergieMuntenia = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layTotalEnergieMuntenia == null) {
        break missingId;
      }

      id = R.id.payment_in_progress;
      // Kept as a plain View because the include is wrapped by its own binding, not used directly.
      View paymentInProgress = ViewBindings.findChildViewById(rootView, id);
      if (paymentInProgress == null) {
        break missingId;
      }
      // Binding the nested container can throw on its own missing views, before the later ids are
      // checked.
      ContainerBinding binding_paymentInProgress = ContainerBinding.bind(paymentInProgress);

      // These four text lookups come after the include, so if a child inside the container and one
      // of these texts are both missing, the container's error is the one seen.
      id = R.id.txt_total_enel_energie;
      AppCompatTextView txtTotalEnergie = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalEnergie == null) {
        break missingId;
      }

      id = R.id.txt_total_enel_energie_muntenia;
      AppCompatTextView txtTotalEnergieMuntenia = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalEnergieMuntenia == null) {
        break missingId;
      }

      id = R.id.txt_total_enel_energie_muntenia_title;
      AppCompatTextView txtTotalEnergieMunteniaTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalEnergieMunteniaTitle == null) {
        break missingId;
      }

      // Checked last, so it is reported only when every earlier id was found.
      id = R.id.txt_total_enel_energie_title;
      AppCompatTextView txtTotalEnergieTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalEnergieTitle == null) {
        break missingId;
      }

      // This cast cannot fail here: the earlier layoutRoot cast already threw for a root that is
      // not a LinearLayout.
      return new HeaderPaymentsBinding((LinearLayout) rootView, btnTotalEnelEnergie,
          btnTotalEnelEnergieMuntenia, layEmpty, layoutRoot, layTotalEnergie, layTotalEnergieMuntenia,
          binding_paymentInProgress, txtTotalEnergie, txtTotalEnergieMuntenia,
          txtTotalEnergieMunteniaTitle, txtTotalEnergieTitle);
    }
    // Only a break reaches this line; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only lay_empty is absent, id equals R.id.lay_empty and the message ends with its
    // full resource name; the layoutRoot cast never ran, so a wrong root type would then surface
    // as this NullPointerException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
