/*
 * Stand-in for MPAndroidChart 1.x (see README): where the x labels go and whether the chart thins
 * them out so they don't overlap.
 */
package com.github.mikephil.charting.utils;

public class XLabels {
    public enum XLabelPosition {
        TOP, BOTTOM, BOTH_SIDED
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private boolean adjustXLabels = true;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public XLabelPosition getPosition() {
        return position;
    }

    public void setAdjustXLabels(boolean enabled) {
        adjustXLabels = enabled;
    }

    public boolean isAdjustXLabelsEnabled() {
        return adjustXLabels;
    }
}
