/*
 * Gives payment screens a shared progress wheel and error dialog. onViewCreated looks the wheel up
 * in the inflated layout, and subclasses call showProgress before a request and hideProgress or
 * showFault when it ends. Views are touched only while the fragment still has a view or is
 * visible.
 */
package app.payments

import android.os.Bundle
import android.view.View
import app.common.ui.BaseBalanceFragment
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogHelper
import com.pnikosis.materialishprogress.ProgressWheel

abstract class BaseProgressFragment(layoutId: Int) : BaseBalanceFragment(layoutId) {

    private var progressWheel: ProgressWheel? = null

    protected open fun  hideProgress() {
        // Callbacks can arrive after the view is destroyed; touching views then is
        // skipped.
        if (view == null) {
            return
        }
        progressWheel?.visibility = View.GONE
    }

    protected open fun  showProgress() {
        // Showing is skipped while the fragment is hidden, so a request started then leaves the
        // wheel as it was.
        if (!isVisible) {
            return
        }
        progressWheel?.visibility = View.VISIBLE
    }

    protected fun showFault(fault: Fault) {
        // The wheel is hidden before the visibility check, so it clears even when the dialog is
        // skipped.
        hideProgress()
        if (!isVisible) {
            return
        }
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProgressWheel(view)
    }

    private fun bindProgressWheel(view: View) {
        progressWheel = view.findViewById(R.id.progress_whell)
    }

    companion object {
        private val TAG = BaseProgressFragment::class.java.simpleName
    }
}
