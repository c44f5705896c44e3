/*
 * Every dialog here is built the same way: an AlertDialogBuilder in the given theme, titled with
 * R.string.error, and shown as soon as it is built. Each method first returns silently on a null
 * context, so callers may pass a context that is already gone. The two fault dialogs get their
 * text from messageOf, and the two connection dialogs share the no-connection message. Button
 * actions are either the listener the caller passed or a plain dismiss.
 */
package com.melnetro.myenel.common.utils

import android.content.Context
import android.content.DialogInterface
import app.dialog.AlertDialogBuilder
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.Fault

/**
 * The app's standard alerts: no connection with a retry, a service fault, and a fault with a
 * details action. Each is shown at once in the given dialog theme; nothing is shown without a
 * context.
 */
object DialogHelper {

    /**
     * Positive runs onRetry with the dialog and button; Cancel only dismisses, so the caller hears
     * nothing when the user gives up.
     */
    @JvmStatic
    fun showRetryDialog(context: Context?, themeResId: Int, onRetry: DialogInterface.OnClickListener) {
        context ?: return
        AlertDialogBuilder(context, themeResId)
            .setTitle(R.string.error)
            .setMessage(R.string.error_no_internet_connection)
            .setPositiveButton(R.string.retry, onRetry)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * A single button, so the only way the caller learns the user saw it is onConfirm.
     */
    @JvmStatic
    fun showNoConnectionDialog(context: Context?, themeResId: Int, onConfirm: DialogInterface.OnClickListener) {
        context ?: return
        AlertDialogBuilder(context, themeResId)
            .setTitle(R.string.error)
            .setMessage(R.string.error_no_internet_connection)
            .setPositiveButton(R.string.ok, onConfirm)
            .show()
    }

    /**
     * One OK button that only dismisses; the caller gets no callback.
     */
    @JvmStatic
    fun showErrorDialog(context: Context?, themeResId: Int, fault: Fault) {
        context ?: return
        AlertDialogBuilder(context, themeResId)
            .setTitle(R.string.error)
            .setMessage(messageOf(context, fault))
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The fault with a second button that runs onDetails.
     */
    @JvmStatic
    fun showDetailsDialog(context: Context?, themeResId: Int, fault: Fault, onDetails: DialogInterface.OnClickListener) {
        // OK only dismisses, while the negative button labelled R.string.error_details hands
        // control to onDetails.
        context ?: return
        AlertDialogBuilder(context, themeResId)
            .setTitle(R.string.error)
            .setMessage(messageOf(context, fault))
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(R.string.error_details, onDetails)
            .show()
    }

    /**
     * A fault without a message is shown as the generic server error.
     */
    private fun messageOf(context: Context, fault: Fault): String =
        fault.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.server_error)
}
