package com.melnetro.myenel.common.utils;

import android.content.Context;

/**
 * The display density, read once when the app starts (getDensity), and values picked by its
 * density bucket.
 */
public final class ScreenDensity {

    private static float density = 1f;

    private ScreenDensity() {
    }

    public static float getDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        return density;
    }

    /**
     * One value per bucket: ldpi, mdpi, hdpi, xhdpi, and xxhdpi or denser.
     */
    public static float chooseByDensity(float ldpi, float mdpi, float hdpi, float xhdpi, float xxhdpi) {
        if (density <= 0.75f) {
            return ldpi;
        }
        if (density <= 1f) {
            return mdpi;
        }
        if (density <= 1.5f) {
            return hdpi;
        }
        if (density <= 2f) {
            return xhdpi;
        }
        return xxhdpi;
    }
}
