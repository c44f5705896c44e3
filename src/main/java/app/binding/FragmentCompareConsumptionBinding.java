/*
 * Gathers the views of a layout with a location spinner, a tab strip and a view pager, plus an
 * action button, an empty-state view and a progress wheel, into one holder. bind() finds each
 * child, wraps the three included layouts in their own bindings, and passes everything to the
 * private constructor. getRoot() then returns the LinearLayout that was bound. Because the nested
 * bindings are built during bind(), any failure in their own bind calls is raised from this same
 * call.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds the locations layout, whose root must be a LinearLayout; three of its children are
 * included layouts bound with their own binding classes.
 */
public final class FragmentCompareConsumptionBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.LinearLayout rootView;

    /**
     * Its type is the cast target of the generic lookup in bind(), so a view with id
     * btn_modify_email of another class fails there with ClassCastException.
     */
    public final com.google.android.material.floatingactionbutton.FloatingActionButton btnModifyEmail;

    /**
     * Holds the nested binding over the included empty-state layout, not the raw included View.
     */
    public final app.binding.TitleTextBinding emptyView;

    public final app.binding.ProgressWheelBinding progressWheel;

    public final com.google.android.material.tabs.TabLayout slidingTabs;

    /**
     * A nested SpinnerBinding built from the included view with id spinner_locations, not the View
     * itself.
     */
    public final app.binding.SpinnerBinding spinnerLocations;

    public final androidx.viewpager.widget.ViewPager viewPager;

    private FragmentCompareConsumptionBinding(android.widget.LinearLayout rootView,
            com.google.android.material.floatingactionbutton.FloatingActionButton btnModifyEmail,
            app.binding.TitleTextBinding emptyView, app.binding.ProgressWheelBinding progressWheel,
            com.google.android.material.tabs.TabLayout slidingTabs,
            app.binding.SpinnerBinding spinnerLocations, androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.btnModifyEmail = btnModifyEmail;
        this.emptyView = emptyView;
        this.progressWheel = progressWheel;
        this.slidingTabs = slidingTabs;
        this.spinnerLocations = spinnerLocations;
        this.viewPager = viewPager;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order and stop at the first absent child; the included bindings for
     * empty view, progress and spinner are created as soon as each view is found.
     */
    public static app.binding.FragmentCompareConsumptionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_modify_email;
            // The generic lookup's return type is inferred from this variable, so the cast happens
            // here and a wrong view class throws ClassCastException rather than breaking out to
            // the missing-view path.
            com.google.android.material.floatingactionbutton.FloatingActionButton btnModifyEmail = ViewBindings
                    .findChildViewById(rootView, id);
            if (btnModifyEmail == null) {
                break missingId;
            }
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The empty view is found as a plain View because it is an included layout, then
            // wrapped by TitleTextBinding.
            app.binding.TitleTextBinding binding_emptyView = app.binding.TitleTextBinding.bind(emptyView);
            id = R.id.progress_whell;
            android.view.View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            // Built right after its lookup, so it exists even if a later child such as
            // sliding_tabs turns out to be missing and the binding is abandoned.
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressWheel);
            id = R.id.sliding_tabs;
            com.google.android.material.tabs.TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
            if (slidingTabs == null) {
                break missingId;
            }
            id = R.id.spinner_locations;
            View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLocations == null) {
                break missingId;
            }
            // The spinner include is bound before the view pager is looked up, so an error inside
            // SpinnerBinding comes before a missing pager is reported.
            app.binding.SpinnerBinding binding_spinnerLocations = app.binding.SpinnerBinding.bind(spinnerLocations);
            id = R.id.view_pager;
            // This is the last lookup, and only after it succeeds is the root cast and the holder
            // built.
            androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast to LinearLayout assumes the layout root type; a different root throws
            // ClassCastException here.
            return new app.binding.FragmentCompareConsumptionBinding((android.widget.LinearLayout) rootView, btnModifyEmail,
                    binding_emptyView, binding_progressWheel, slidingTabs, binding_spinnerLocations,
                    viewPager);
        }
        // Reached only through a break, with id holding the ID of the child that was not found.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
