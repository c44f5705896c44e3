/*
 * Turns on uniform auto-sizing once, at construction. The text size from the layout becomes the
 * largest size, and 8sp the smallest.
 */
package com.melnetro.myenel.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A text view whose text shrinks, down to 8sp, to fit its width and height.
 */
class AutoResizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        // Converts the current pixel size to sp for the upper bound. For example, 42px at
        // scaledDensity 3 gives 14sp. maxOf keeps that bound from falling below 8, and sizes step
        // by 1sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, MIN_TEXT_SIZE_SP, maxOf(MIN_TEXT_SIZE_SP, (textSize / resources.displayMetrics.scaledDensity).toInt()),
            1, TypedValue.COMPLEX_UNIT_SP
        )
    }

    private companion object {
        const val MIN_TEXT_SIZE_SP = 8
    }
}
