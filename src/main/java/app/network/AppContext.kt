/*
 * Keeps connectivity checks behind one call, so callers need no Context.
 */
package app.network

/**
 * What the use cases and presenters ask of the device before a call: whether it is online.
 */
interface AppContext {
    fun isOnline(): Boolean
}
