package navigation

import app.zalrabex.ContactChannelResolver
import com.melnetro.myenel.notifications.EnelPushMessage

/**
 * Where the dashboard's presenter sends the user: one member for each section it opens, the login
 * screen, the prompt for a missing place of consumption, and a destination kept for after login.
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

    fun openLogin()

    fun showNoConsumptionPoints()

    fun prepareForPush()

    fun navigateTo(destination: ContactChannelResolver)
}
