package app.analytics2

/**
 * A screen shown to the user, reported to every screen tracker.
 */
open class ScreenViewEvent(open val name: String, open val params: Map<String, Any?>? = null)
