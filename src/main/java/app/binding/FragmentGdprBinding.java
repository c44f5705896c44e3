/*
 * Gives typed access to a tabbed screen's tab bar, view pager and shadow view once the layout is
 * inflated. bind looks up the three children in a fixed order and stops at the first one that is
 * absent. Otherwise it builds a holder that never changes, whose getRoot returns the same view it
 * was given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.myenel.R;

/**
 * Holds a tab bar, its view pager and a shadow view under a ConstraintLayout root.
 */
public final class FragmentGdprBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind checks only that it exists, not its type.
   */
  @NonNull public final View dropshadow;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ViewPager viewPager;

  private FragmentGdprBinding(@NonNull ConstraintLayout rootView, @NonNull View dropshadow,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dropshadow = dropshadow;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All three children are required; the first id not found is reported in the thrown
   * NullPointerException.
   */
  @NonNull
  public static FragmentGdprBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The order of the lookups decides which id is reported: if both tab_layout and view_pager are
    // missing, id is R.id.tab_layout when the block is left, because the third lookup never runs.
    missingId: {
      id = R.id.dropshadow;
      View dropshadow = ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root.
      return new FragmentGdprBinding((ConstraintLayout) rootView, dropshadow, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception, so it leaves bind without any throws clause and
    // reaches whichever caller inflated the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
