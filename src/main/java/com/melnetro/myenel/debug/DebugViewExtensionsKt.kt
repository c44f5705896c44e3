/*
 * Kotlin extensions that reduce Android listener interfaces to single lambdas. Each lambda
 * receives only the value callers use: the checked state, the clicked view or the item position. A
 * lazily computed isDebugEnabled flag gates runDebugChecks, which logs the fragment's class name
 * only when the flag is true.
 */
package com.melnetro.myenel.debug

import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ListView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import app.logging.Logger

/**
 * This evaluates to false, so runDebugChecks never logs as written.
 */
val isDebugEnabled: Boolean by lazy {
    false
}

fun CheckBox.onCheckedChange(
    block: (isChecked: Boolean) -> Unit
) {
    this.setOnCheckedChangeListener { buttonView, isChecked ->
        block(isChecked)
    }
}

fun View.onClick(block: (view: View) -> Unit) {
    this.setOnClickListener {
        // Passes the receiver, which is the same view the listener fires for.
        block(this)
    }
}

fun ListView.onItemClick(block: (position: Int) -> Unit) {
    // Only the position is forwarded; the adapter, row view and id are dropped.
    this.setOnItemClickListener { adapter, view, position, id ->
        block(position)
    }
}

fun AppCompatSpinner.onItemSelected2(
    block: (selecter_idx: Int) -> Unit
) {
    this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            block(position)
        }

        // Clearing the selection does not invoke the block.
        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}

/**
 * Debug builds only: logs the screen that came to the front.
 */
fun Fragment.runDebugChecks() {
    if (isDebugEnabled) {
        Logger.tag("[Debug]").debug(javaClass.simpleName)
    }
}
