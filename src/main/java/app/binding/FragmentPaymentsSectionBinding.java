/*
 * Gathers a tab strip, a pager and a plain shadow view from a ConstraintLayout-rooted tree into
 * final fields. bind looks each one up in turn, jumps to a single throw on the first absence, and
 * otherwise hands all three to the private constructor. getRoot returns the root for the caller to
 * attach.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.myenel.R;

/**
 * View binding for the tabs-with-pager layout. The root must be a ConstraintLayout.
 */
public final class FragmentPaymentsSectionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dropshadow;

  /**
   * bind only locates the tab strip and the pager; linking them is left to code that uses this
   * binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPaymentsSectionBinding(@NonNull ConstraintLayout rootView, @NonNull View dropshadow,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dropshadow = dropshadow;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires the drop shadow, tab layout and pager. The first one missing throws with its resource
   * name.
   */
  @NonNull
  public static FragmentPaymentsSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropshadow;
      // Kept as a plain View because the shadow is only looked up, not used through a specific
      // type.
      View dropshadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The explicit cast means a view of another class under tab_layout throws
      // ClassCastException, not the missing-view error.
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException for
      // any root that is not a ConstraintLayout.
      return new FragmentPaymentsSectionBinding((ConstraintLayout) rootView, dropshadow, tabLayout, viewPager);
    }
    // id still holds the id whose lookup returned null, for example R.id.view_pager when only the
    // pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
