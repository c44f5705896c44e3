/*
 * Keeps one densityDpi value for the whole process. getDensity stores it, and chooseByDensity
 * picks a value by it afterwards. Call getDensity first, or chooseByDensity works from
 * DENSITY_DEFAULT.
 */
package com.melnetro.myenel.common.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * The screen density, read once from a context at start, and a choice of value by it.
 */
object ScreenDensity {

    /**
     * DENSITY_DEFAULT until getDensity runs. A later getDensity call overwrites it.
     */
    private var densityDpi = DisplayMetrics.DENSITY_DEFAULT

    @JvmStatic
    fun getDensity(context: Context): Int {
        densityDpi = context.resources.displayMetrics.densityDpi
        return densityDpi
    }

    /** One value for each density bucket, from ldpi to xxhdpi and above. */
    @JvmStatic
    fun chooseByDensity(ldpi: Number, mdpi: Number, hdpi: Number, xhdpi: Number, xxhdpi: Number): Float = when {
        // Upper bounds are inclusive. For example, 213 dpi is above 160 and at most 240, so hdpi
        // is returned. 280 dpi gives xhdpi.
        densityDpi <= DisplayMetrics.DENSITY_LOW -> ldpi
        densityDpi <= DisplayMetrics.DENSITY_MEDIUM -> mdpi
        densityDpi <= DisplayMetrics.DENSITY_HIGH -> hdpi
        densityDpi <= DisplayMetrics.DENSITY_XHIGH -> xhdpi
        else -> xxhdpi
    }.toFloat()
}
