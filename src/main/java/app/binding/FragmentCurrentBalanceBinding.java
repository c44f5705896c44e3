/*
 * Gathers a balance screen's views: a pay footer, an empty-state title, a content layout, an
 * expandable list and a progress wheel. bind() looks them up by id in that order and wraps the
 * three included layouts in their own bindings as each is found. It then passes everything to the
 * private constructor, and getRoot() returns the FrameLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Holds the views of a FrameLayout-rooted layout with an expandable list, an empty-state view and
 * a footer binding.
 */
public final class FragmentCurrentBalanceBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the view with id current_balance, so the field name differs from the id used to
   * find it.
   */
  @NonNull public final PayFooterBinding balanceView;

  @NonNull public final TitleTextBinding emptyView;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final ExpandableListView balancesList;

  /**
   * Named progressWhell here, while FragmentContactDataBinding calls the same kind of field
   * progressWheel; both are found by the id progress_whell.
   */
  @NonNull public final ProgressWheelBinding progressWhell;

  private FragmentCurrentBalanceBinding(@NonNull FrameLayout rootView, @NonNull PayFooterBinding balanceView,
      @NonNull TitleTextBinding emptyView, @NonNull LinearLayout contentLayout,
      @NonNull ExpandableListView balancesList, @NonNull ProgressWheelBinding progressWhell) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.balancesList = balancesList;
    this.progressWhell = progressWhell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Finds each required child in order and fails on the first missing one, reporting it by
   * resource name.
   */
  @NonNull
  public static FragmentCurrentBalanceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.current_balance;
      View balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }
      // PayFooterBinding.bind runs before empty_view is looked up, so a failure inside it appears
      // before any later missing view is reported.
      PayFooterBinding binding_balanceView = PayFooterBinding.bind(balanceView);

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      TitleTextBinding binding_emptyView = TitleTextBinding.bind(emptyView);

      id = R.id.lay_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lv_current_balances;
      // The view with id lv_current_balances must be an ExpandableListView, or the generic cast
      // throws ClassCastException.
      ExpandableListView balancesList = ViewBindings.findChildViewById(rootView, id);
      if (balancesList == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWhell);

      // The cast assumes rootView is this layout's FrameLayout root.
      return new FragmentCurrentBalanceBinding((FrameLayout) rootView, binding_balanceView, binding_emptyView,
          contentLayout, balancesList, binding_progressWhell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if current_balance is found but empty_view is not, id is R.id.empty_view here, and
    // the footer binding already built is discarded with the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
