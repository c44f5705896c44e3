/*
 * Gives pixel sizes for layout code from the display metrics of the context passed in: dp
 * converted to pixels, the screen height, and the status bar height. Each call reads the metrics
 * afresh, so nothing is cached between calls.
 */
package com.melnetro.myenel.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures in pixels for the current display.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Scales by the display density. For example, 16dp at a density of 2.0 gives 32.0 pixels,
     * returned as a float without rounding.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The platform's status bar height, or 0 when the platform declares none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, which is the case that
        // yields 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
