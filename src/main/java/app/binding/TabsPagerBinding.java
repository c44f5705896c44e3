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
public final class TabsPagerBinding implements u0.a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dropshadow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private TabsPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View dropshadow,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dropshadow = dropshadow;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Requires the drop shadow, tab layout and pager. The first one missing throws with its resource
   * name.
   */
  @NonNull
  public static TabsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropshadow;
      // Kept as a plain View because the shadow is only looked up, not used through a specific
      // type.
      View dropshadow = u0.b_2.a(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) u0.b_2.a(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) u0.b_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabsPagerBinding((ConstraintLayout) rootView, dropshadow, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
