/*
 * Four destinations take the push message that led to them, which may be null; the rest open
 * without one. navigateTo goes by a ContactChannelResolver value, and openLogin and
 * showNoConsumptionPoints take nothing.
 */
package navigation

import app.zalrabex.ContactChannelResolver
import com.melnetro.myenel.notifications.EnelPushMessage

/**
 * The screens the dashboard presenter opens, independent of the activity that shows them.
 */
interface NavigationController {
    fun openIndex(pushMessage: EnelPushMessage?)
    fun openInvoicesAndPayments(pushMessage: EnelPushMessage?)
    fun openContact(pushMessage: EnelPushMessage?)
    fun openMyAccount(pushMessage: EnelPushMessage?)
    fun openBraraVio()
    fun openEnelPoints()
    fun openUsefulInformation()
    fun openPromotions()
    fun openDeals()
    fun showNoConsumptionPoints()
    fun prepareForPush()
    fun navigateTo(destination: ContactChannelResolver)
    fun openLogin()
}
