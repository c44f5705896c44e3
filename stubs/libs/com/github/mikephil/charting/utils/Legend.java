/*
 * Stand-in for MPAndroidChart 1.x (see README): where the legend goes.
 */
package com.github.mikephil.charting.utils;

public class Legend {
    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, NONE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }
}
