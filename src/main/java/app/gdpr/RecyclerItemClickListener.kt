/*
 * Added as an item touch listener, it watches events on their way to the rows without consuming
 * them. Events over a child feed the gesture detector, and a completed single tap resolves that
 * child's adapter position for onItemClick.
 */
package app.gdpr

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on a row of a RecyclerView with the row's view and adapter position.
 */
class RecyclerItemClickListener(context: Context?, private val onItemClick: (View, Int) -> Unit) :
    RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on tap-up makes onTouchEvent report the tap for that up event.
        override fun onSingleTapUp(e: MotionEvent) = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) onItemClick(child, position)
        }
        // False leaves every touch to the rows and to scrolling.
        return false
    }
}
