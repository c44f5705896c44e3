/*
 * Implements NavigationController by forwarding each request, with the activity it was built with,
 * to a matching Navigator call. Push-driven destinations also pass on the EnelPushMessage, which
 * may be null. Only showNoConsumptionPoints acts by itself, showing a
 * PlaceOfConsumptionDialogFragment on the activity's fragment manager.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.dialog.PlaceOfConsumptionDialogFragment
import app.zalrabex.ContactChannelResolver
import com.melnetro.myenel.R
import com.melnetro.myenel.notifications.EnelPushMessage
import navigation.NavigationController

/**
 * Opens the presenter's destinations in the given activity through Navigator.
 */
class ActivityNavigator(private val activity: FragmentActivity) : NavigationController {
    override fun openIndex(pushMessage: EnelPushMessage?) = Navigator.showPushDetail(activity, pushMessage)
    override fun openInvoicesAndPayments(pushMessage: EnelPushMessage?) = Navigator.showPaymentPush(activity, pushMessage)
    override fun openContact(pushMessage: EnelPushMessage?) = Navigator.showContact(activity, pushMessage)
    override fun openMyAccount(pushMessage: EnelPushMessage?) = Navigator.showAccountPush(activity, pushMessage)
    override fun openBraraVio() = Navigator.showBraraVio(activity)
    override fun openEnelPoints() = Navigator.showEnelPoints(activity)
    override fun openUsefulInformation() = Navigator.openUsefulInfo(activity)
    override fun openPromotions() = Navigator.openGasPromotions(activity)
    override fun openDeals() = Navigator.openDeals(activity)

    override fun showNoConsumptionPoints() {
        // show() commits a fragment transaction, so calling it after the activity saved its state
        // throws IllegalStateException.
        PlaceOfConsumptionDialogFragment.create(R.string.not_set_place_of_consumption)
            .show(activity.supportFragmentManager, PlaceOfConsumptionDialogFragment.getTag())
    }

    // A pushed screen opens on the root, not on top of whatever was open before.
    override fun prepareForPush() = Navigator.popToRootImmediate(activity)
    override fun navigateTo(destination: ContactChannelResolver) = Navigator.gotoScreen(activity, destination)
    override fun openLogin() = Navigator.showDefaultScreen(activity)
}
