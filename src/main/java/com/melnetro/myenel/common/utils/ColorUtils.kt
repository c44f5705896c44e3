/*
 * Parses a color string to an ARGB int, or returns null when it cannot be parsed.
 */
package com.melnetro.myenel.common.utils

import android.graphics.Color

fun String.parseColorOrNull(): Int? {
    return try {
        Color.parseColor(this)
    } catch (_: Exception) {
        null
    }
}
