/*
 * Wraps a lambda in a DebouncedClickListener, so clicks inside the shared one-second window are
 * dropped.
 */
package app.view.util

import android.view.View

fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            onClick.invoke(v)
        }
    })
}
