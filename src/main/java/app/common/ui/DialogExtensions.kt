/*
 * Runs a block at once when the network check passes; otherwise it shows a retry dialog whose
 * action runs the block directly, with no second check.
 */
package app.common.ui

import android.content.Context
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils

fun Context.runIfPlayServicesAvailable(block: () -> Unit) {
    if (NetworkUtils.isNetworkAvailable(this)) {
        block()
    } else {
        DialogHelper.showRetryDialog(this, R.style.DialogTheme_Alert_Payments) { _, _ ->
            block()
        }
    }
}
