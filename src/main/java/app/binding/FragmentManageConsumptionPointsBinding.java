/*
 * Turns an inflated consumption points tree into typed references: a floating button, a list, and
 * two included layouts wrapped in their own bindings. bind performs the lookups once in a labelled
 * block, handing each include to its binding's bind, and calls the private constructor only when
 * every lookup succeeds. Any missing view ends the method with a NullPointerException naming that
 * view, so no instance is ever partly filled.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds the consumption points layout with a FrameLayout root; the empty view and the progress
 * wheel are included layouts with their own bindings.
 */
public final class FragmentManageConsumptionPointsBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final com.google.android.material.floatingactionbutton.FloatingActionButton btnAssociate;

    /**
     * Holds the include's binding, not its View, so the empty state's children are reached through
     * CaptionTextBinding.
     */
    public final app.binding.CaptionTextBinding emptyView;

    public final android.widget.ListView lvConsumptionPoints;

    public final app.binding.ProgressWheelBinding progressWheel;

    /**
     * Reached only from bind, so each argument has already been checked to be non-null.
     */
    private FragmentManageConsumptionPointsBinding(android.widget.FrameLayout rootView,
            com.google.android.material.floatingactionbutton.FloatingActionButton btnAssociate,
            app.binding.CaptionTextBinding emptyView, android.widget.ListView lvConsumptionPoints,
            app.binding.ProgressWheelBinding progressWheel) {
        this.rootView = rootView;
        this.btnAssociate = btnAssociate;
        this.emptyView = emptyView;
        this.lvConsumptionPoints = lvConsumptionPoints;
        this.progressWheel = progressWheel;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Fails on the first absent child in the order button, empty view, list, progress; later
     * children are not looked up after a failure.
     */
    public static app.binding.FragmentManageConsumptionPointsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_associate;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment; a view of another class under btn_associate throws ClassCastException
            // instead of the missing-view error.
            com.google.android.material.floatingactionbutton.FloatingActionButton btnAssociate = ViewBindings
                    .findChildViewById(rootView, id);
            if (btnAssociate == null) {
                break missingId;
            }
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // CaptionTextBinding.bind runs before the list lookup, so a failure inside the
            // included layout surfaces before a missing list is reported.
            app.binding.CaptionTextBinding binding_emptyView = app.binding.CaptionTextBinding.bind(emptyView);
            id = R.id.lv_consumption_points;
            android.widget.ListView lvConsumptionPoints = ViewBindings.findChildViewById(rootView, id);
            if (lvConsumptionPoints == null) {
                break missingId;
            }
            id = R.id.progress_whell;
            android.view.View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressWheel);
            // The root is cast to FrameLayout only here, after every child was found; a different
            // root type throws ClassCastException at this point.
            return new app.binding.FragmentManageConsumptionPointsBinding((android.widget.FrameLayout) rootView, btnAssociate,
                    binding_emptyView, lvConsumptionPoints, binding_progressWheel);
        }
        // The id variable keeps the failing lookup's ID, which is resolved to its resource name
        // for the message.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
