/*
 * Declares the data-binding base for the dialog_sales_campaigns layout, exposing an icon, a
 * container, an included progress-wheel binding, a ViewPager2 and a TabLayout, with a
 * CampaignUiState as the bindable view model. The inflate overloads hand inflation of that layout
 * to ViewDataBinding, which builds the concrete binding. setViewModel is abstract, so the subclass
 * decides how a new model marks its bindings for update.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.myenel.R;

import app.fenvivik.CampaignUiState;

public abstract class DialogSalesCampaignsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Set by the subclass's setViewModel and read during its binding pass; it may be null.
   */
  @Bindable
  protected CampaignUiState viewModel;

  protected DialogSalesCampaignsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout container, ProgressWheelBinding progressWheel,
      ViewPager2 viewPager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.progressWheel = progressWheel;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(@Nullable CampaignUiState viewModel);

  @NonNull
  public static DialogSalesCampaignsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot true the inflated view is added to root; with
   * attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static DialogSalesCampaignsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sales_campaigns, root, attachToRoot, component);
  }
}
