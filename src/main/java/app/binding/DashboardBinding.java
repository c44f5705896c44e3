/*
 * Declares the typed holder for a data-binding layout: nine SvgView icons, ten ConstraintLayout
 * containers and a nested progress wheel binding, all final and set once through the constructor.
 * It also carries two bindable variables, a handler and a view model. The static bind methods hand
 * the root view to ViewDataBinding.bind with the fragment_dashboard layout ID and cast the result.
 * The concrete subclass that implements setVm and setHandler therefore comes from the data binding
 * library. Callers set the variables through those setters and read them back through the getters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zalrabex.DashboardHandler;
import app.zalrabex.DashboardViewModel;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.view.SvgView;

public abstract class DashboardBinding extends ViewDataBinding {
    @NonNull
    public final SvgView eighthIcon;

    @NonNull
    public final ConstraintLayout eighthLayout;

    @NonNull
    public final SvgView fifthIcon;

    @NonNull
    public final ConstraintLayout fifthLayout;

    @NonNull
    public final SvgView firstIcon;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final SvgView fourthIcon;

    @NonNull
    public final ConstraintLayout fourthLayout;

    @NonNull
    public final SvgView ninthIcon;

    @NonNull
    public final ConstraintLayout ninthLayout;

    @NonNull
    public final ProgressWheelBinding progressWhell;

    @NonNull
    public final SvgView secondIcon;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final SvgView seventhIcon;

    @NonNull
    public final ConstraintLayout seventhLayout;

    @NonNull
    public final SvgView sixthIcon;

    @NonNull
    public final ConstraintLayout sixthLayout;

    @NonNull
    public final ConstraintLayout tenthLayout;

    @NonNull
    public final SvgView thirdIcon;

    @NonNull
    public final ConstraintLayout thirdLayout;

    /**
     * Both variables start as null; getHandler and getVm return whatever is stored here, with no
     * defaulting.
     */
    @Bindable
    protected DashboardHandler mHandler;

    @Bindable
    protected DashboardViewModel mVm;

    /**
     * Arguments are positional and do not follow the field order: each ConstraintLayout parameter
     * precedes its SvgView, and the first pair fills the eighth fields, then fifth, first, fourth,
     * ninth, second, seventh and sixth. After those, constraintLayout9 goes to tenthLayout and
     * constraintLayout10 to thirdLayout. All layouts share one type and all icons another, so a
     * swapped argument still compiles; any caller must keep this exact order.
     */
    protected DashboardBinding(Object obj, View view, int i,
                               ConstraintLayout constraintLayout,
                               SvgView svgView,
                               ConstraintLayout constraintLayout2,
                               SvgView svgView2,
                               ConstraintLayout constraintLayout3,
                               SvgView svgView3,
                               ConstraintLayout constraintLayout4,
                               SvgView svgView4,
                               ConstraintLayout constraintLayout5,
                               SvgView svgView5,
                               ConstraintLayout constraintLayout6,
                               SvgView svgView6,
                               ConstraintLayout constraintLayout7,
                               SvgView svgView7,
                               ConstraintLayout constraintLayout8,
                               SvgView svgView8,
                               ConstraintLayout constraintLayout9,
                               SvgView svgView9,
                               ConstraintLayout constraintLayout10,
                               ProgressWheelBinding progressWheelBinding) {
        super(obj, view, i);
        this.eighthIcon = svgView;
        this.eighthLayout = constraintLayout;
        this.fifthIcon = svgView2;
        this.fifthLayout = constraintLayout2;
        this.firstIcon = svgView3;
        this.firstLayout = constraintLayout3;
        this.fourthIcon = svgView4;
        this.fourthLayout = constraintLayout4;
        this.ninthIcon = svgView5;
        this.ninthLayout = constraintLayout5;
        this.secondIcon = svgView6;
        this.secondLayout = constraintLayout6;
        this.seventhIcon = svgView7;
        this.seventhLayout = constraintLayout7;
        this.sixthIcon = svgView8;
        this.sixthLayout = constraintLayout8;
        this.tenthLayout = constraintLayout9;
        this.progressWhell = progressWheelBinding;
        this.thirdIcon = svgView9;
        this.thirdLayout = constraintLayout10;
    }

    public abstract void setVm(DashboardViewModel dashboardViewModel);

    public DashboardViewModel getVm() {
        return mVm;
    }

    public static DashboardBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // The layout ID tells the library which binding to build, and the cast assumes the view
        // was inflated from that layout.
        return (DashboardBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_dashboard);
    }

    /**
     * Binds with the default data binding component.
     */
    public static DashboardBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setHandler(DashboardHandler dashboardHandler);

    public DashboardHandler getHandler() {
        return mHandler;
    }
}
