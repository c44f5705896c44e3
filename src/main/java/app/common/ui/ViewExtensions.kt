/*
 * View helpers for visibility, debounced clicks, text-field errors and enabled state, each taking
 * the view as its first argument.
 */
package app.common.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.view.util.setDebouncedClickListener
import com.google.android.material.textfield.TextInputLayout

/**
 * INVISIBLE keeps the view's space in the layout, unlike setVisible, which uses GONE.
 */
fun setVisibleOrInvisible(view: View, visible: Boolean) {
    view.parent
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun setVisible(view: View, visible: Boolean) {
    view.parent
    view.visibility = when {
        visible -> View.VISIBLE
        else -> View.GONE
    }
}

/**
 * A non-null listener is wrapped in a debounced listener; null clears the listener and makes the
 * view unclickable.
 */
fun setOnClick(view: View, listener: View.OnClickListener?) {
    if (listener != null) {
        view.setDebouncedClickListener { listener.onClick(it) }
        view.isClickable = true
    } else {
        view.setOnClickListener(null)
        view.isClickable = false
    }
}

fun setErrorText(view: TextInputLayout, errorText: String?) {
    // A null error text clears the shown error.
    view.error = errorText
}

/**
 * A group passes the state on to the views inside it, so a disabled row of buttons takes no taps.
 */
fun setEnabled(view: View, enabled: Boolean) {
    // Recurses through nested groups at any depth.
    view.isEnabled = enabled
    (view as? ViewGroup)?.children?.forEach { setEnabled(it, enabled) }
}
