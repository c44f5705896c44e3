/*
 * Looks up a balance for a code the user types and shows the result in BraraVioResultDialog. A
 * text watcher sets or clears the field error as the user types. The button runs
 * submitBalanceRequest, which checks the network and the input, parses the code and calls
 * fetchBalance. fetchBalance sends a BalanceFromEneltelRequest through an inner
 * RetryingServiceTask that keeps the code, so the success path can show the code together with its
 * balance. Both outcomes send an analytics page event before the visibility check, so the event is
 * recorded even when no view is updated.
 */
package braravio

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.binding.BalanceBinding
import app.common.ui.BaseBalanceFragment
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.BalanceFromEneltelRequest
import com.melnetro.myenel.common.service.responses.BalanceFromEneltelResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity

class BraraVioFragment : BaseBalanceFragment(R.layout.fragment_balance_quickly) {

    private val binding: BalanceBinding by viewBinding(BalanceBinding::bind)

    /**
     * Sets the toolbar, status bar colours and elevation again on every resume, and sends a
     * screen-view event each time.
     */
    override fun onResume() {
        super.onResume()

        (activity as MainActivity?)!!.let {
            it.setLogoVisible(false)
            it.setBackButtonVisible(true)
            it.setTitleRes(true, R.string.quick_balance)
            it.applyStatusBarStyle(
                resources.getColor(R.color.quick_balance),
                resources.getColor(R.color.quick_balanceDark)
            )
            it.applyElevation()
        }

        analytics.track(ScreenViewEvent(AnalyticsScreen.SOLD_RAPID_FIRS.screenName))
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Besides adding the watcher, this hides the progress wheel, so the screen starts without
        // a spinner.
        setupInputValidation()
        analytics.track(PageViewFactory.billBalanceInsertDataPage(storage))

        binding.apply {
            btnSeeBalance.onClick { submitBalanceRequest() }
            // The string resource is parsed as HTML in compact mode; LinkMovementMethod below
            // makes the links in it tappable.
            soldNegativ.text = HtmlCompat.fromHtml(
                getString(R.string.quick_balance_negative),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            soldNegativ.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    private fun showProgress() {
        if (isVisible) {
            binding.apply {
                progressWheel.progressLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden wheel takes up no layout space.
     */
    private fun hideProgress() {
        if (isVisible) {
            binding.apply {
                progressWheel.progressLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The fault message goes into the negative-outcome page event whether or not the fragment is
     * visible.
     */
    private fun notifyError(fault: Fault) {
        analytics.track(PageViewFactory.billBalanceNegativeOutcomePage(storage, fault.message))
        if (isVisible) {
            hideProgress()
            DialogHelper.showErrorDialog(
                activity,
                R.style.DialogTheme_Alert_BraraVio,
                fault
            )
        }
    }

    /**
     * The result dialog is shown on the child fragment manager only when a response is present; a
     * null response just hides the wheel.
     */
    private fun notifyResult(eneltel: Int, response: BalanceFromEneltelResponse?) {
        analytics.track(PageViewFactory.billBalancePositiveOutcomePage(storage))
        if (isVisible) {
            hideProgress()
            response?.let {
                val braraVioResultDialog =
                    BraraVioResultDialog.newInstance(eneltel, it.balance)
                braraVioResultDialog.show(childFragmentManager, BraraVioResultDialog.tag)
            }
        }
    }

    /**
     * Has its own network check because its retry dialog calls it again directly with the same
     * code, without going through submitBalanceRequest.
     */
    private fun fetchBalance(eneltel: Int) {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_BraraVio
            ) { _, _ -> fetchBalance(eneltel) }
            return
        }

        showProgress()

        val request = BalanceFromEneltelRequest()
        // The Int code is widened to the Long field: 123456789 becomes 123456789L, and -1 becomes
        // -1L.
        request.eneltel = eneltel.toLong()
        val balanceRequest =
            BalanceRequest(
                request,
                eneltel,
                activity,
                storage,
                ApiOperation.BalanceFromEneltel,
                BalanceFromEneltelResponse::class.java
            )
        balanceRequest.execute()
    }

    /**
     * The network is checked before the input, so offline users get the retry dialog even when the
     * field is invalid.
     */
    private fun submitBalanceRequest() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_BraraVio
            ) { _, _ -> submitBalanceRequest() }
            return
        }

        if (!validateInput())
            return

        // Text that parses as an Int is used as it is, e.g. "123456789" gives 123456789; text that
        // does not parse, such as text with a letter in it, gives -1, which is passed on.
        val eneltel = binding.etEnelCode.text.toString().toIntOrNull() ?: -1

        fetchBalance(eneltel)
    }

    /**
     * Only afterTextChanged does anything: after every edit it sets or clears the field error, so
     * the message follows the text as the user types.
     */
    private fun setupInputValidation() {
        binding.apply {
            progressWheel.progressLayout.visibility = View.GONE

            etEnelCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (!AccountTextUtils.isLengthWithin9(s.toString())) {
                        binding.etEnelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
                    } else {
                        binding.etEnelCodeInputLayout.error = null
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    /**
     * Only ever sets the error; clearing it is left to the text watcher.
     */
    private fun validateInput(): Boolean {
        var valid = true

        binding.let {
            val balanceText = it.etEnelCode.text.toString()
            if (!AccountTextUtils.isLengthWithin9(balanceText)) {
                it.etEnelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
                valid = false
            }
        }

        return valid
    }

    /**
     * Keeps eneltel as a property so the success callback can pass the code that was actually sent
     * to notifyResult.
     */
    private inner class BalanceRequest(
        request: BalanceFromEneltelRequest,
        private val eneltel: Int,
        activity: FragmentActivity?,
        session: SessionRepository,
        apiOp: ApiOperation,
        cls: Class<*>
    ) : RetryingServiceTask<Any?>(
        activity,
        session,
        apiOp,
        request,
        cls
    ) {

        override fun onSuccess(response: Any?) {
            // Casts to the response class that fetchBalance passed as cls.
            handleSuccess(response as BalanceFromEneltelResponse)
        }

        override fun onError(fault: Fault) {
            notifyError(fault)
        }

        private fun handleSuccess(response: BalanceFromEneltelResponse) {
            notifyResult(eneltel, response)
        }
    }

    companion object {
        val tag: String = BraraVioFragment::class.java.simpleName
    }
}
