/*
 * Holds a screen event's name and its optional Bundle parameters.
 */
package app.analytics2

import android.os.Bundle

class ScreenEvent(
    private val name: String,
    val params: Bundle?
)
