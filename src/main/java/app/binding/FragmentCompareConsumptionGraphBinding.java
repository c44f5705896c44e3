/*
 * Binds a layout whose only required child is a line chart, giving callers a typed chart field and
 * returning the root through getRoot(). bind() finds the chart, throws a NullPointerException
 * naming it if it is absent, and otherwise casts the root and builds the holder.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds a layout whose FrameLayout root holds one LineChart with ID chart.
 */
public final class FragmentCompareConsumptionGraphBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final com.github.mikephil.charting.charts.LineChart chart;

    private FragmentCompareConsumptionGraphBinding(android.widget.FrameLayout rootView,
            com.github.mikephil.charting.charts.LineChart chart) {
        this.rootView = rootView;
        this.chart = chart;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the chart ID if no child with that ID exists under
     * rootView.
     */
    public static app.binding.FragmentCompareConsumptionGraphBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.chart;
            // Generic lookup: a view with id chart that is not a LineChart throws
            // ClassCastException here instead of taking the missing-view path.
            com.github.mikephil.charting.charts.LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }
            // The cast assumes the root is a FrameLayout; any other root throws ClassCastException
            // here.
            return new app.binding.FragmentCompareConsumptionGraphBinding((android.widget.FrameLayout) rootView, chart);
        }
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
