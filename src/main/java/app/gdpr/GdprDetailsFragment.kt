/*
 * Shows one GDPR consent record, passed in through the fragment arguments, as a set of checkboxes
 * and text inputs. newInstance stores the record in a Bundle under "gdpr". onViewCreated reads it
 * back and copies its flags and contact values into the bound views. onResume sets up the host
 * MainActivity's toolbar and status bar each time the fragment comes back to the foreground.
 */
package app.gdpr

import android.os.Bundle
import android.view.View
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.main.MainActivity
import org.apache.commons.lang3.StringUtils

class GdprDetailsFragment: BaseBalanceFragment(R.layout.fragment_gdpr_details) {

    /**
     * Resolved through GdprDetailsBinder, which uses requireView, so reading it before the view is
     * created throws.
     */
    private val binding by viewBinding(GdprDetailsBinder())

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the shared host toolbar is set up again whenever this fragment
        // returns to the foreground.
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateForm()
    }

    /**
     * If the fragment has no activity, the whole setup is skipped.
     */
    private fun setupToolbar() {
        (activity as MainActivity?)?.let { mainActivity ->
            mainActivity.setLogoVisible(false)
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleRes(true, R.string.configure_messages_title)
            mainActivity.applyStatusBarStyle(
                resources.getColor(R.color.account),
                resources.getColor(R.color.accountDark)
            )
            mainActivity.removeElevation()
        }
    }

    /**
     * With no arguments or a null record, nothing is set and every view keeps its layout default.
     */
    private fun populateForm() {
        arguments?.let { arguments ->
            binding.apply {
                (arguments.getSerializable("gdpr") as GDPRItem?)?.let { gdpr ->
                    agreementEnelCheckbox.isChecked = gdpr.accept
                    agreementEnelPartnersCheckbox.isChecked = gdpr.acceptPartners
                    agreementProfileCheckbox.isChecked = gdpr.acceptProfile
                    emailCheckbox.isChecked = gdpr.acceptEmail
                    phoneCheckbox.isChecked = gdpr.acceptPhone
                    smsCheckbox.isChecked = gdpr.acceptSMS
                    postCheckbox.isChecked = gdpr.acceptPost
                    otherEmailInput.setText(gdpr.email)
                    otherPhoneInput.setText(gdpr.phone)
                    otherSmsInput.setText(gdpr.mobilePhone)
                    // The "other" checkboxes show whether an alternative contact value exists;
                    // StringUtils.isEmpty treats both null and "" as empty.
                    otherEmailCheckbox.isChecked = !StringUtils.isEmpty(gdpr.email)
                    otherPhoneCheckbox.isChecked = !StringUtils.isEmpty(gdpr.phone)
                    otherSmsCheckbox.isChecked = !StringUtils.isEmpty(gdpr.mobilePhone)

                    // A non-empty alternative email overrides the acceptEmail flag set above. For
                    // example, acceptEmail=true with a non-empty email ends with emailCheckbox off
                    // and otherEmailCheckbox on.
                    if (!StringUtils.isEmpty(gdpr.email)) {
                        emailCheckbox.isChecked = false
                    }

                    // Same override for phone: a non-empty phone clears phoneCheckbox whatever
                    // acceptPhone was.
                    if (!StringUtils.isEmpty(gdpr.phone)) {
                        phoneCheckbox.isChecked = false
                    }

                    // Same override for SMS, keyed on mobilePhone rather than phone.
                    if (!StringUtils.isEmpty(gdpr.mobilePhone)) {
                        smsCheckbox.isChecked = false
                    }
                }
            }
        }
    }

    companion object {

        private val TAG = GdprDetailsFragment::class.java.simpleName

        /**
         * The record travels as a Serializable argument, so the system can recreate the fragment
         * from it. A null record gives a form with nothing filled in.
         */
        fun newInstance(gdpr: GDPRItem?): GdprDetailsFragment {
            return GdprDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("gdpr", gdpr)
                }
            }
        }

        val tag: String
            get() {
                return TAG
            }
    }
}
