/*
 * Collects the views of one screen into typed fields: a RecyclerView of invoices, a container with
 * two footer texts, a floating button, and four included layouts for error, empty, loading and
 * location-picker states. The static bind walks the inflated tree once. Each lookup either feeds a
 * field directly or is passed to another binding's own bind. The private constructor only stores
 * what bind found, and getRoot hands back the FrameLayout that everything hangs from. The tree
 * must already contain every listed id, because nothing here is optional.
 */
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

  /**
   * Filled by casting the view given to bind, and returned unchanged by getRoot so the caller can
   * attach the whole tree through it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the include found under availability_view; the field name and the id differ, so the
   * pairing exists only inside bind.
   */
  @NonNull public final AvailabilityDialogBinding layoutError;

  @NonNull public final FloatingActionButton btnModifyEmail;

  @NonNull public final TitleTextBinding layoutEmpty;

  /**
   * Looked up by invoices_footer, not by an id matching the field name.
   */
  @NonNull public final LinearLayoutCompat invoicesContainer;

  @NonNull public final InvoicesListBinding listInvoices;

  /**
   * Found by lv_invoices; bind only locates it, and no adapter or layout manager is set here.
   */
  @NonNull public final RecyclerView recyclerInvoices;

  /**
   * Bound to payment_info_text, while paymentText below is bound to payment_text; the names cross
   * over, so check the ids before swapping either field.
   */
  @NonNull public final AppCompatTextView textFooter;

  @NonNull public final AppCompatTextView paymentText;

  /**
   * Comes from the progress_whell include, and layoutLocation below from spinner_locations.
   */
  @NonNull public final ProgressWheelBinding layoutLoading;

  @NonNull public final SpinnerBinding layoutLocation;

  /**
   * Private, so every instance comes from bind with all eleven references non-null.
   */
  private FragmentPaymentsHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AvailabilityDialogBinding layoutError,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull TitleTextBinding layoutEmpty,
      @NonNull LinearLayoutCompat invoicesContainer, @NonNull InvoicesListBinding listInvoices,
      @NonNull RecyclerView recyclerInvoices, @NonNull AppCompatTextView textFooter,
      @NonNull AppCompatTextView paymentText, @NonNull ProgressWheelBinding layoutLoading,
      @NonNull SpinnerBinding layoutLocation) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.btnModifyEmail = btnModifyEmail;
    this.layoutEmpty = layoutEmpty;
    this.invoicesContainer = invoicesContainer;
    this.listInvoices = listInvoices;
    this.recyclerInvoices = recyclerInvoices;
    this.textFooter = textFooter;
    this.paymentText = paymentText;
    this.layoutLoading = layoutLoading;
    this.layoutLocation = layoutLocation;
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
    // Each failed lookup breaks out of this labeled block to the single throw below, instead of
    // nesting one if per view.
    missingId: {
      id = R.id.availability_view;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // A failure inside AvailabilityDialogBinding.bind propagates as its own exception naming its
      // own missing child, not one from this layout.
      AvailabilityDialogBinding binding_availabilityView = AvailabilityDialogBinding.bind(layoutError);

      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Bound as soon as it is found, so a child missing inside the empty-state include throws
      // before invoices_footer is even checked.
      TitleTextBinding binding_emptyView = TitleTextBinding.bind(layoutEmpty);

      id = R.id.invoices_footer;
      LinearLayoutCompat invoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (invoicesContainer == null) {
        break missingId;
      }

      id = R.id.list_invoices;
      View listInvoices = ViewBindings.findChildViewById(rootView, id);
      if (listInvoices == null) {
        break missingId;
      }
      InvoicesListBinding binding_listInvoices = InvoicesListBinding.bind(listInvoices);

      id = R.id.lv_invoices;
      // The generic lookup is inferred as RecyclerView, so a view of another class under
      // lv_invoices fails with ClassCastException at this assignment rather than with the
      // missing-view error.
      RecyclerView recyclerInvoices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInvoices == null) {
        break missingId;
      }

      id = R.id.payment_info_text;
      AppCompatTextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      id = R.id.payment_text;
      AppCompatTextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(layoutLoading);

      id = R.id.spinner_locations;
      View layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }
      SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(layoutLocation);

      // The cast assumes rootView is this layout's FrameLayout root; a different root type throws
      // ClassCastException.
      return new FragmentPaymentsHistoryBinding((FrameLayout) rootView, binding_availabilityView, btnModifyEmail,
          binding_emptyView, invoicesContainer, binding_listInvoices, recyclerInvoices, textFooter,
          paymentText, binding_progressWhell, binding_spinnerLocations);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only payment_text is absent, id equals R.id.payment_text at the break, and the
    // message ends with that entry's full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
