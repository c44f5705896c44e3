/*
 * Creates an AlertDialogBuilder styled with the account alert dialog theme for the given context.
 */
package app.dialog

import android.content.Context
import com.melnetro.myenel.R

object AccountDialogs
{
    @JvmStatic
    fun create(context: Context): AlertDialogBuilder
    {
        return AlertDialogBuilder(context, R.style.DialogTheme_Alert_Account)
    }
}
