package app.view.util

import kotlin.jvm.internal.o0_2

/**
 * Always returns an empty string, whatever the receiver.
 */
fun o0_2.emptyNameOf(): String {
    return ""
}
