/*
 * Turns an inflated payments history tree into typed references, binding four included layouts
 * through their own bind methods and keeping the floating button and list as plain views. bind
 * walks the lookups in a fixed order inside a labelled block; each include is bound right after it
 * is found, so its internal checks run before the next sibling is searched. The private
 * constructor is reached only when every lookup succeeds, and getRoot returns the FrameLayout for
 * the caller to attach.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the payment-history screen: a FrameLayout with several included layouts, a list and
 * a floating button.
 */
public final class FragmentMyPaymentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as the included layout's binding, so callers reach its children through it.
   */
  @NonNull
  public final AvailabilityDialogBinding availabilityView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  @NonNull
  public final TitleTextBinding emptyView;

  @NonNull
  public final LoaderLayoutBinding historyPayments;

  @NonNull
  public final ListView lvPayments;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  /**
   * Declared last among the fields and filled from spinner_locations, which is also the last
   * lookup in bind.
   */
  @NonNull
  public final SpinnerBinding locationsSpinner;

  /**
   * Arguments are stored in the order bind passes them; the parameter types all differ, so a swap
   * would not compile.
   */
  private FragmentMyPaymentsBinding(@NonNull final FrameLayout rootView,
      @NonNull final AvailabilityDialogBinding availabilityView,
      @NonNull final FloatingActionButton btnModifyEmail,
      @NonNull final TitleTextBinding emptyView,
      @NonNull final LoaderLayoutBinding historyPayments,
      @NonNull final ListView lvPayments,
      @NonNull final ProgressWheelBinding progressWheel,
      @NonNull final SpinnerBinding locationsSpinner) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.btnModifyEmail = btnModifyEmail;
    this.emptyView = emptyView;
    this.historyPayments = historyPayments;
    this.lvPayments = lvPayments;
    this.progressWheel = progressWheel;
    this.locationsSpinner = locationsSpinner;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Seven required views are checked in order; the first missing one is reported by its resource
   * name.
   */
  @NonNull
  public static FragmentMyPaymentsBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Four of the lookups are included layouts that get bound right away, so their inner views are
    // checked too.
    missingId: {
      id = R.id.availability_view;
      final View availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged rather than through the missing-id
      // path.
      final AvailabilityDialogBinding binding_availabilityView = AvailabilityDialogBinding.bind(availabilityView);

      // btn_modify_email must be a FloatingActionButton.
      id = R.id.btn_modify_email;
      final FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // The empty_view include is searched only after btn_modify_email, so a missing button is
      // reported even if the empty view is also absent.
      final View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      final TitleTextBinding binding_emptyView = TitleTextBinding.bind(emptyView);

      // history_payments is an included loader layout; its binding, not the raw View, is stored.
      id = R.id.history_payments;
      final View historyPayments = ViewBindings.findChildViewById(rootView, id);
      if (historyPayments == null) {
        break missingId;
      }
      final LoaderLayoutBinding binding_historyPayments = LoaderLayoutBinding.bind(historyPayments);

      id = R.id.lv_payments;
      // Cast to ListView on assignment; another widget class under lv_payments throws
      // ClassCastException rather than the missing-view error.
      final ListView lvPayments = ViewBindings.findChildViewById(rootView, id);
      if (lvPayments == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      final View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The wheel binding is built before spinner_locations is searched, so a broken progress
      // include is reported ahead of a missing spinner.
      final ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.spinner_locations;
      final View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }
      // The included root must be an AppCompatSpinner, or SpinnerBinding throws
      // ClassCastException.
      final SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(spinnerLocations);

      // The root must be a FrameLayout or this cast throws.
      return new FragmentMyPaymentsBinding((FrameLayout) rootView, binding_availabilityView,
          btnModifyEmail, binding_emptyView, binding_historyPayments, lvPayments,
          binding_progressWheel, binding_spinnerLocations);
    }
    // id still holds the lookup that failed; e.g. if empty_view is absent, id equals
    // R.id.empty_view, and the availability binding already built is simply discarded.
    final String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on this path, so callers never hold a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
