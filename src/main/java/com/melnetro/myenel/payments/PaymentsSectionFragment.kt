/*
 * Hosts four payment-related tabs in a ViewPager and sets the main activity's toolbar and status
 * bar each time it resumes. Dependencies are injected in onAttach, before onResume registers the
 * fragment on the Otto bus. While resumed, bus events can switch the tab. An optional push message
 * in the arguments picks the starting tab once, using the screen id it carries, and is then
 * removed so later view recreations keep the default.
 */
package com.melnetro.myenel.payments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import prilelio.PrileLioFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import app.binding.FragmentPaymentsSectionBinding
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import com.melnetro.myenel.payments.invoices.InvoicesFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import payments.PaymentsFragment
import app.zalrabex.ContactChannelResolver
import app.payments.InvoicesAndPaymentsFragment
import app.common.ui.BaseBalanceFragment
import app.common.ui.FragmentTabAdapter

class PaymentsSectionFragment : BaseBalanceFragment(R.layout.fragment_payments_section) {

    private val binding: FragmentPaymentsSectionBinding by viewBinding(FragmentPaymentsSectionBinding::bind)
    @Inject
    lateinit var eventBus: Bus

    /**
     * Injection must happen here because onResume uses eventBus, and onAttach always runs before
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = context.applicationContext as MyEnelApplication
        application.applicationComponent.inject(this)
    }

    /**
     * Unregistering in onPause pairs with the register in onResume, so bus events only reach the
     * fragment while it is resumed and its view exists.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // The host is assumed to be MainActivity; a missing activity makes the !! throw.
        val activity = activity as MainActivity?
        activity!!.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.invoices_and_payments)
        activity.applyStatusBarStyle(resources.getColor(R.color.payments), resources.getColor(R.color.paymentsDark))
        activity.removeElevation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        setupTabs(binding.viewPager)
        restorePushMessageTab()
    }

    /**
     * The event value is used directly as a page index, following the order in setupTabs: 0
     * summary, 1 invoices, 2 payments, 3 notices.
     */
    @Subscribe
    fun tabChangeRequested(event: Attempts) {
        binding.viewPager.currentItem = event.attempts
    }

    /**
     * The order of addFragment calls defines the page indices that pushMessageTabIndex and
     * tabChangeRequested depend on.
     */
    private fun setupTabs(viewPager: ViewPager?) {
        val adapter = FragmentTabAdapter(childFragmentManager)
        adapter.addFragment(InvoicesAndPaymentsFragment(), getString(R.string.sum_tab))
        adapter.addFragment(InvoicesFragment(), getString(R.string.invoices_tab))
        adapter.addFragment(PaymentsFragment(), getString(R.string.payments_tab))
        adapter.addFragment(PrileLioFragment(), getString(R.string.notices_tab))
        viewPager!!.adapter = adapter
    }

    /**
     * The arguments Bundle outlives the view, so the key is removed to stop a rebuilt view from
     * jumping back to the push message tab.
     */
    private fun restorePushMessageTab() {
        val args = arguments
        if (args != null && args.containsKey(PUSH_MESSAGE)) {
            binding.viewPager.currentItem = pushMessageTabIndex
            args.remove(PUSH_MESSAGE)
        }
    }

    /**
     * Null when there are no arguments, no stored message or no screen id on it.
     */
    private val pushMessageId: String?
        private get() {
            val args = arguments
            return if (args != null) {
                val enelPushMessage: EnelPushMessage? = args.getParcelable(PUSH_MESSAGE)
                enelPushMessage?.screenId
            } else null
        }

    /**
     * For example, a screen id that resolves to PAYMENT_HISTORY gives 2, the payments tab; any
     * unmatched value gives 0, the summary tab.
     */
    private val pushMessageTabIndex: Int
        get() = when (ContactChannelResolver.fromScreenId(pushMessageId)) {
            ContactChannelResolver.PAYMENT_INVOICES -> 1
            ContactChannelResolver.PAYMENT_HISTORY -> 2
            ContactChannelResolver.ADVANCE_NOTICE -> 3
            else -> 0
        }

    companion object {
        private val TAG = PaymentsSectionFragment::class.java.simpleName
        private const val PUSH_MESSAGE = "push_message"

        fun getTag(): String {
            return TAG
        }

        /**
         * A null pushMessage still stores the key, so restorePushMessageTab still runs and picks
         * the tab from a null screen id.
         */
        fun newInstance(pushMessage: EnelPushMessage?): PaymentsSectionFragment {
            val fragment = PaymentsSectionFragment()
            val args = Bundle()
            args.putParcelable(PUSH_MESSAGE, pushMessage)
            fragment.arguments = args
            return fragment
        }
    }
}
