/*
 * Wraps an inflated payments screen so callers get its header, progress wheel and helper text as
 * typed fields instead of searching the view tree themselves. The static bind method walks the
 * tree once, binding the two included layouts through their own bind methods, and only then calls
 * the private constructor, so every instance holds non-null references. The root is kept privately
 * and handed out through getRoot, which the ViewBinding interface requires for attaching the tree
 * to a fragment or activity.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

/**
 * Combines two nested bindings, the payments header and a progress wheel, with one helper text
 * under a FrameLayout root.
 */
public final class FragmentInvoicesAndPaymentsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderPaymentsBinding headerPayments;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvPaymentsHelper;

  /**
   * Called only from bind after every lookup has succeeded; it stores references and does no
   * checks of its own.
   */
  private FragmentInvoicesAndPaymentsBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderPaymentsBinding headerPayments, @NonNull ProgressWheelBinding progressWheel,
      @NonNull AppCompatTextView tvPaymentsHelper) {
    this.rootView = rootView;
    this.headerPayments = headerPayments;
    this.progressWheel = progressWheel;
    this.tvPaymentsHelper = tvPaymentsHelper;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each nested layout is bound as soon as it is found, so an error inside the header binding
   * surfaces before the wheel or helper text are checked.
   */
  @NonNull
  public static FragmentInvoicesAndPaymentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.header_payments;
      View headerPayments = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerPayments == null) {
        break missingId;
      }
      // HeaderPaymentsBinding.bind runs its own lookups and may throw for views inside the header.
      HeaderPaymentsBinding binding_headerPayments = HeaderPaymentsBinding.bind(headerPayments);

      id = R.id.progress_whell;
      View progressWheel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.tv_payments_helper;
      // The found view is cast to AppCompatTextView, so a helper text of another class throws
      // ClassCastException here rather than the missing-view error.
      AppCompatTextView tvPaymentsHelper = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentsHelper == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a FrameLayout fails only after all three
      // children were found.
      return new FragmentInvoicesAndPaymentsBinding((FrameLayout) rootView, binding_headerPayments,
          binding_progressWheel, tvPaymentsHelper);
    }
    // Reports only ids looked up directly here; failures inside nested bindings carry their own
    // messages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
