/*
 * Presents the account-management menu and opens the screen or dialog chosen by each button. Most
 * actions first check connectivity and, when offline, show a retry dialog whose action calls the
 * same method with the same arguments. A push message stored in the fragment arguments by
 * newInstance is resolved to a channel and dispatched through those same handlers once, on view
 * creation, then removed so it is not replayed. onResume styles the hosting MainActivity's toolbar
 * and status bar and tracks a screen view.
 */
package account2

import android.os.Bundle
import android.view.View
import app.common.ui.BaseBalanceFragment
import app.navigation.Navigator
import app.zalrabex.ContactChannelResolver
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentManageAccountBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage

class ManageAccountFragment : BaseBalanceFragment(R.layout.fragment_manage_account) {

    /**
     * Bound from requireView, so it is valid only after the view is created.
     */
    private val binding: FragmentManageAccountBinding by viewBinding<ManageAccountFragment, FragmentManageAccountBinding> { FragmentManageAccountBinding.bind(it.requireView()) }

    /**
     * The password button calls Navigator.showMainScreen directly, without the connectivity check
     * that the other buttons go through.
     */
    private fun setupMenuClicks() {
        with(binding) {
            btnConfigure.onClick { openConfigure() }
            btnContact.onClick { openContactScreen() }
            btnPassword.onClick { Navigator.showMainScreen(requireActivity()) }
            btnConsumptions.onClick { openConsumptions() }
            btnDeleteAccount.onClick { showDeleteAccountDialog() }
            btnChangeNotificationSettings.onClick { openNotificationSettings() }
            btnChangePromotionalNotificationSettings.onClick { openPromotionalSettings() }
            btnMyCards.onClick { openMyCards() }
        }
    }

    private fun openContactScreen() {
        // Offline handling follows the pattern shared by the other actions here: show a retry
        // dialog whose action re-enters this method, then return.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> openContactScreen() }
            return
        }
        Navigator.showProfile(requireActivity())
    }

    private fun openNotificationSettings() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> openNotificationSettings() }
            return
        }
        Navigator.showNotificationSettings(requireActivity())
    }
    private fun openConfigure() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> openConfigure() }
            return
        }
        Navigator.showWallet(activity)
    }

    private fun openConsumptions() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> openConsumptions() }
            return
        }
        Navigator.showServices(requireActivity())
    }

    private fun launchSingleAction(action: Int, locationId: String?) {
        // The retry lambda captures action and locationId, so a retry replays exactly the original
        // arguments.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> launchSingleAction(action, locationId) }
            return
        }
        Navigator.showConsumption(requireActivity(), action, locationId)
    }

    private fun launchDoubleAction(action: Int, userId: String?, eneltel: String?) {
        // Like launchSingleAction, the retry lambda captures all three arguments and replays them
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> launchDoubleAction(action, userId, eneltel) }
            return
        }
        Navigator.showConsumptionDetail(requireActivity(), action, userId, eneltel)
    }

    private fun showDeleteAccountDialog() {
        // Tracking runs before the network check, so each offline retry re-enters this method and
        // tracks again; for example, two retries followed by success send three events.
        analytics.track(AdobeEventFactory.deleteAccountEvent(storage))

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> showDeleteAccountDialog() }
            return
        }
        val dialog = DeleteAccountDialog()
        // With cancel disabled, back presses and outside taps do not close the dialog; only its
        // own buttons or its request outcome dismiss it.
        dialog.isCancelable = false
        // Shown through the child fragment manager, so the dialog belongs to this fragment's
        // lifecycle, under DeleteAccountDialog.logTag.
        dialog.show(childFragmentManager, DeleteAccountDialog.logTag)
    }

    private fun openMyCards() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> openMyCards() }
            return
        }
        Navigator.showMyCards(requireActivity())
    }

    private fun openPromotionalSettings() {
        // The menu button always opens tab 0 of the same screen a push message can open.
        openPromotionalMessages(0)
    }

    private fun openPromotionalMessages(tab: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> openPromotionalMessages(tab) }
            return
        }
        // The tab index goes to Navigator.showInvoice; push handling passes 0 for promotional
        // messages and 1 for their history.
        Navigator.showInvoice(requireActivity(), tab)
    }

    private fun handlePushMessage() {
        // Returns without doing anything when there are no arguments or no stored message,
        // including when newInstance was given null.
        val pushMessage = arguments?.getParcelable<EnelPushMessage>("push_message") ?: return
        val channel = ContactChannelResolver.fromScreenId(pushMessage.screenId)
        // Channels with no branch fall into else and are ignored. The numeric actions 33 and 34
        // are passed unchanged to the launch methods, each together with its own fields from the
        // push message.
        when (channel) {
            ContactChannelResolver.CONTACT_DATA -> openContactScreen()
            ContactChannelResolver.CHANGE_PASSWORD -> Navigator.showMainScreen(requireActivity())
            ContactChannelResolver.CONSUMPTION_LOCATIONS -> openConsumptions()
            ContactChannelResolver.MY_CARDS -> openMyCards()
            ContactChannelResolver.ADD_CONSUMPTION_LOCATION -> launchDoubleAction(33, pushMessage.userId, pushMessage.eneltel)
            ContactChannelResolver.DELETE_CONSUMPTION_LOCATION -> launchSingleAction(34, pushMessage.consumptionLocationId)
            ContactChannelResolver.ELECTRONIC_INVOICE -> openConfigure()
            ContactChannelResolver.CONFIGURE_NOTIFICATIONS -> openNotificationSettings()
            ContactChannelResolver.PROMOTIONAL_MESSAGES -> openPromotionalMessages(0)
            ContactChannelResolver.PROMOTIONAL_MESSAGES_HISTORY -> openPromotionalMessages(1)
            ContactChannelResolver.DELETE_ACCOUNT -> showDeleteAccountDialog()
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.manage_account)
            // The single-argument getColor overload is used here, with no theme passed.
            applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            applyElevation()
        }

        analytics.track(ScreenViewEvent(AnalyticsScreen.MY_ACCOUNT_MAIN.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The message must be dispatched before it is removed. Removing it afterwards stops it
        // from being replayed when the view is recreated later, because the arguments bundle
        // outlives the view.
        handlePushMessage()
        arguments?.remove("push_message")

        // Click listeners are attached on every view creation, since each new view brings new
        // button instances.
        setupMenuClicks()
    }

    companion object {
        val TAG = ManageAccountFragment::class.java.simpleName

        /**
         * The message is stored even when null; handlePushMessage then finds nothing and returns.
         */
        fun newInstance(m: EnelPushMessage?): ManageAccountFragment {
            return ManageAccountFragment().apply {
                val args = Bundle()
                args.putParcelable("push_message", m)
                arguments = args
            }
        }

        /**
         * Read-only accessor for TAG.
         */
        val logTag: String
            get() = TAG
    }
}
