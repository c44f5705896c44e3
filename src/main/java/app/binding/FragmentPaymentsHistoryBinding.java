package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnetro.myenel.R;

/**
 * Holds the views of a FrameLayout-rooted layout; five fields are nested bindings over included
 * layouts rather than plain views.
 */
public final class FragmentPaymentsHistoryBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull public final AvailabilityDialogBinding availabilityView;

  @NonNull public final FloatingActionButton btnModifyEmail;

  @NonNull public final TitleTextBinding emptyView;

  @NonNull public final LinearLayoutCompat invoicesFooter;

  @NonNull public final InvoicesListBinding listInvoices;

  @NonNull public final RecyclerView lvInvoices;

  @NonNull public final AppCompatTextView paymentInfoText;

  @NonNull public final AppCompatTextView paymentText;

  @NonNull public final ProgressWheelBinding progressWhell;

  @NonNull public final SpinnerBinding spinnerLocations;

  private FragmentPaymentsHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AvailabilityDialogBinding availabilityView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull TitleTextBinding emptyView,
      @NonNull LinearLayoutCompat invoicesFooter, @NonNull InvoicesListBinding listInvoices,
      @NonNull RecyclerView lvInvoices, @NonNull AppCompatTextView paymentInfoText,
      @NonNull AppCompatTextView paymentText, @NonNull ProgressWheelBinding progressWhell,
      @NonNull SpinnerBinding spinnerLocations) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.btnModifyEmail = btnModifyEmail;
    this.emptyView = emptyView;
    this.invoicesFooter = invoicesFooter;
    this.listInvoices = listInvoices;
    this.lvInvoices = lvInvoices;
    this.paymentInfoText = paymentInfoText;
    this.paymentText = paymentText;
    this.progressWhell = progressWhell;
    this.spinnerLocations = spinnerLocations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each child in field order and reports the first missing id; the nested bindings are
   * built as soon as their root is found, so a later missing view still throws after they were
   * created.
   */
  @NonNull
  public static FragmentPaymentsHistoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.availability_view;
      View availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }
      // A failure inside AvailabilityDialogBinding.bind propagates as its own exception naming its
      // own missing child, not one from this layout.
      AvailabilityDialogBinding binding_availabilityView = AvailabilityDialogBinding.bind(availabilityView);

      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      TitleTextBinding binding_emptyView = TitleTextBinding.bind(emptyView);

      id = R.id.invoices_footer;
      LinearLayoutCompat invoicesFooter = ViewBindings.findChildViewById(rootView, id);
      if (invoicesFooter == null) {
        break missingId;
      }

      id = R.id.list_invoices;
      View listInvoices = ViewBindings.findChildViewById(rootView, id);
      if (listInvoices == null) {
        break missingId;
      }
      InvoicesListBinding binding_listInvoices = InvoicesListBinding.bind(listInvoices);

      id = R.id.lv_invoices;
      RecyclerView lvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (lvInvoices == null) {
        break missingId;
      }

      id = R.id.payment_info_text;
      AppCompatTextView paymentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoText == null) {
        break missingId;
      }

      id = R.id.payment_text;
      AppCompatTextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWhell);

      id = R.id.spinner_locations;
      View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }
      SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(spinnerLocations);

      // The cast assumes rootView is this layout's FrameLayout root; a different root type throws
      // ClassCastException.
      return new FragmentPaymentsHistoryBinding((FrameLayout) rootView, binding_availabilityView, btnModifyEmail,
          binding_emptyView, invoicesFooter, binding_listInvoices, lvInvoices, paymentInfoText,
          paymentText, binding_progressWhell, binding_spinnerLocations);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
