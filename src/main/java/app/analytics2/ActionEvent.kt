package app.analytics2

/**
 * A user action to report to every action tracker; params may be null for an action without
 * parameters.
 */
open class ActionEvent(open val name: String, open val params: Map<String, Any?>? = null)
