/*
 * Holds typed references to a drop-shadow view, a TabLayout and a ViewPager found under a
 * ConstraintLayout root. bind looks up each child by id in a fixed order and stops at the first
 * absent one. Callers therefore get either a binding with all three view fields set, or an
 * exception naming the missing id.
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

public final class ConstraintTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dropshadow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ConstraintTabsBinding(@NonNull ConstraintLayout rootView, @NonNull View dropshadow,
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

  @NonNull
  public static ConstraintTabsBinding bind(@NonNull View rootView) {
    // Each id is stored here before its lookup, so after a break this still holds the id that
    // failed; with the drop shadow present but no tab layout, the message names tab_layout and
    // view_pager is never searched.
    int id;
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

      // The cast assumes rootView is itself a ConstraintLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new ConstraintTabsBinding((ConstraintLayout) rootView, dropshadow, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
