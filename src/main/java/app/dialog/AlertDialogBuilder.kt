/*
 * Each override calls the platform setter and returns this as AlertDialogBuilder, so chains can
 * still reach setCanceledOnTouchOutside after them. That setting is held until create(), which
 * builds the dialog and only then applies it. A null context fails at construction with
 * IllegalArgumentException from requireNotNull. createDialogBuilder uses theme 0, the default.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * AlertDialog.Builder whose setters keep the builder's own type, with the touch-outside setting
 * that the platform builder lacks; it is applied to the dialog that create() makes.
 */
class AlertDialogBuilder @JvmOverloads constructor(context: Context?, themeResId: Int = 0) :
    AlertDialog.Builder(requireNotNull(context), themeResId) {

    /**
     * Null means never set, so create leaves the dialog's own default in place.
     */
    private var canceledOnTouchOutside: Boolean? = null

    fun setCanceledOnTouchOutside(cancel: Boolean): AlertDialogBuilder = apply { canceledOnTouchOutside = cancel }

    override fun setTitle(titleId: Int): AlertDialogBuilder = apply { super.setTitle(titleId) }

    override fun setTitle(title: CharSequence?): AlertDialogBuilder = apply { super.setTitle(title) }

    override fun setMessage(messageId: Int): AlertDialogBuilder = apply { super.setMessage(messageId) }

    override fun setMessage(message: CharSequence?): AlertDialogBuilder = apply { super.setMessage(message) }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { super.setPositiveButton(textId, listener) }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { super.setNegativeButton(textId, listener) }

    override fun setCancelable(cancelable: Boolean): AlertDialogBuilder = apply { super.setCancelable(cancelable) }

    /**
     * The base builder's show() calls create(), so dialogs shown that way also get the setting.
     */
    override fun create(): AlertDialog = super.create().also { dialog ->
        canceledOnTouchOutside?.let { dialog.setCanceledOnTouchOutside(it) }
    }
}

/**
 * The app's alert builder for the given context, in the default dialog theme.
 */
fun createDialogBuilder(context: Context): AlertDialogBuilder = AlertDialogBuilder(context)
