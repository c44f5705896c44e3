/*
 * Mirrors checked state onto every Checkable found anywhere beneath the row, and reports back the
 * state of the first one. A plain checked flag is kept for rows that have none. When touchable is
 * false, the row intercepts all touches so its children never receive them. Enabling or disabling
 * the row also applies to its direct children.
 */
package com.melnetro.myenel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * A row whose checked state is that of the Checkable views inside it (a check box and its label
 * toggle together). When not touchable, touches on the row do not reach its children.
 */
class CheckableLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), Checkable {

    private var checked = false
    private var touchable = true

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    /**
     * Returning true sends the gesture to the row's own onTouchEvent, so the children never
     * receive it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !touchable || super.onInterceptTouchEvent(ev)

    /**
     * Reads the first Checkable in depth-first order, so a row that holds several reports only
     * that one's state.
     */
    override fun isChecked(): Boolean = checkables(this).firstOrNull()?.isChecked ?: checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        checkables(this).forEach { it.isChecked = checked }
    }

    override fun toggle() {
        // Negates the stored flag, which is the last value passed to setChecked, and pushes the
        // result to every checkable.
        isChecked = !checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only direct children are changed. Views deeper down follow only if those children pass
        // it on.
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    /**
     * A Checkable is collected without looking inside it, even if it is also a ViewGroup. The row
     * itself is matched first so it is not taken as a Checkable.
     */
    private fun checkables(view: View): List<Checkable> = when (view) {
        this -> (0 until childCount).flatMap { checkables(getChildAt(it)) }
        is Checkable -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkables(view.getChildAt(it)) }
        else -> emptyList()
    }
}
