/*
 * Gives typed access to a tabbed screen: a TabLayout, a ViewPager, a plain View used as a drop
 * shadow, and an included progress wheel. bind() finds dropshadow, progress_whell, tab_layout and
 * view_pager in that order and binds the include as soon as it is found. The private constructor
 * only stores the results. Nothing here links the tabs to the pager.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.myenel.R;

/**
 * Binding for a tab strip over a ViewPager, with a drop shadow view and a progress wheel layered
 * in a FrameLayout root.
 */
public final class FragmentEnelPointsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so a view of any class with id dropshadow passes the lookup.
   */
  @NonNull
  public final View dropshadow;

  @NonNull
  public final ProgressWheelBinding progressLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentEnelPointsBinding(@NonNull FrameLayout rootView, @NonNull View dropshadow,
      @NonNull ProgressWheelBinding progressLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dropshadow = dropshadow;
    this.progressLayout = progressLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first of the four ids not found under rootView. A view
   * that is found but has the wrong class throws ClassCastException from the generic lookup
   * instead.
   */
  @NonNull
  public static FragmentEnelPointsBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the exception below can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.dropshadow;
      View dropshadow = ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The progress wheel is an included layout, so its root View is wrapped in a nested binding
      // before use.
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressLayout);

      id = R.id.tab_layout;
      // The generic cast to TabLayout happens here, after the progress binding has already been
      // built.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast fails for any other root type.
      return new FragmentEnelPointsBinding((FrameLayout) rootView, dropshadow, binding_progressWhell,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only view_pager is missing, id is R.id.view_pager here, and the progress binding
    // and tab lookup have already run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
