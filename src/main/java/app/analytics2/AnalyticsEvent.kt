/*
 * Immutable pairing of a Firebase event name with optional Bundle parameters.
 */
package app.analytics2

import android.os.Bundle

class AnalyticsEvent(
    val name: String,
    val params: Bundle?
)
