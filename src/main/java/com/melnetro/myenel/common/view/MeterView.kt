/*
 * Builds its three children in code, in a vertical column: title, last reading, then the input
 * field. setMeter must run before validateInput or getNewIndex, because both read the lateinit
 * meter and would throw otherwise. Enabling or disabling the view also locks or unlocks the input
 * field.
 */
package com.melnetro.myenel.common.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.Meter
import com.melnetro.myenel.index.send.MeterIndex

/**
 * One meter of the reading form: its series (and dial, when the point has several meters), the
 * last reading, and the field for the new one.
 */
class MeterView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(requireNotNull(context), attrs) {

    private val title = TextView(context)
    private val lastReading = TextView(context)
    private val newReading = EditText(context).apply {
        // Numeric keyboard with a decimal point. Signs are not offered.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        setHint(R.string.meter_new_index_hint)
    }
    private lateinit var meter: Meter

    init {
        orientation = VERTICAL
        addView(title)
        addView(lastReading)
        addView(newReading)
    }

    fun setMeter(meter: Meter, showDial: Boolean) {
        this.meter = meter
        // The dial code is shown only when showDial is set.
        title.text = if (showDial) context.getString(R.string.meter_series_dial, meter.series, meter.codeDial)
        else context.getString(R.string.meter_series, meter.series)
        lastReading.text = context.getString(R.string.meter_old_index, meter.oldIndex.toString(), meter.oldDate)
        // A newIndex of zero or below leaves the field empty, so the hint shows instead of "0".
        newReading.setText(if (meter.newIndex > 0) meter.newIndex.toString() else "")
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the input field follows the enabled state; the two labels stay as they are.
        newReading.isEnabled = enabled
    }

    /**
     * A new reading is valid when it is a number not lower than the last one; otherwise the field
     * shows why.
     */
    fun validateInput(): Boolean {
        val value = newReading.text.toString().trim().toDoubleOrNull()
        // Equal to the last reading is accepted. For example, with an oldIndex of 1250, the text
        // "1250" passes and "1249.5" fails. Empty or non-numeric text fails too.
        val valid = value != null && value >= meter.oldIndex
        // Setting null clears an error left from an earlier failed check.
        newReading.error = if (valid) null else context.getString(R.string.meter_invalid_index)
        return valid
    }

    /**
     * Parses without a fallback, so only call this after validateInput returned true. Text that is
     * empty or not a number throws NumberFormatException.
     */
    fun getNewIndex(): MeterIndex = MeterIndex(newReading.text.toString().trim().toDouble(), meter)
}
