/*
 * Routes an incoming intent's data string to a screen by matching the whole string against a fixed
 * set of portal links. Most links go through an open helper. Each helper first checks the network,
 * then login state through the session repository, then the user's consumption points, before it
 * calls Navigator. Some helpers also pass a push message built from a ContactChannelResolver index
 * to choose a sub-screen. A failed check shows a retry dialog, the login screen or a missing-place
 * dialog instead. The activity is both the navigation host and the owner of every dialog.
 */
package app.zalrabex

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.dialog.PlaceOfConsumptionDialogFragment
import app.logging.Logger
import app.navigation.Navigator
import app.session.SessionRepository
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.notifications.EnelPushMessage

/**
 * The activity supplies the fragment manager for dialogs and the context for the network check.
 * The storage object answers the login, consumption-point and electric-supply questions that gate
 * each screen.
 */
class DeepLinkRouter(
    private val activity: FragmentActivity,
    private val storage: SessionRepository,
) {
    companion object {}

    /**
     * Matches by exact string equality and does no URI parsing. A link with an added query or a
     * trailing slash therefore reaches the else branch and is only logged as a warning.
     */
    fun handleDeepLink(intent: Intent) {
        val dataString = intent.dataString
        Logger.Forest.info("deep link: $dataString")

        // A null or empty data string is logged above and then ignored.
        if (dataString.isNullOrEmpty()) {
            return
        }

        // A branch passes null to open a section with no sub-screen message, or passes a message
        // built from a resolver index to open a specific entry.
        when (dataString) {
            "https://portal.example/#!TermsAndConditionsMain" -> {
                Navigator.showSettings(activity)
            }

            "https://portal.example/#!DespreNoi" -> {
                Navigator.showAbout(activity)
            }

            "https://portal.example/#!IndexAdmCont" -> {
                openAccountScreen(null)
            }

            "https://portal.example/#!IndexAdmCont/SchimbareParola" -> {
                // The resolver entry's index goes to fromScreenId, and the resulting message
                // travels through openAccountScreen to Navigator.showAccountPush.
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.CHANGE_PASSWORD.index))
            }

            "https://portal.example/#!IndexAdmCont/StergeLocuriConsum" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.DELETE_CONSUMPTION_LOCATION.index))
            }

            "https://portal.example/#!IndexAdmCont/ConfigurareNotificari" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.CONFIGURE_NOTIFICATIONS.index))
            }

            "https://portal.example/#!IndexAdmCont/LocuriConsumAsociate", "https://portal.example/#!IndexAdmCont/AsociazaLocuriConsum" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.CONSUMPTION_LOCATIONS.index))
            }

            "https://portal.example/#!IndexAdmCont/DateContact" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.CONTACT_DATA.index))
            }

            "https://portal.example/#!IndexAdmCont/FacturaElectronica" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.ELECTRONIC_INVOICE.index))
            }

            "https://portal.example/#!IndexAdmCont/CardurileMele" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.MY_CARDS.index))
            }

            "https://portal.example/#!IndexAdmCont/MesajePromotionale" -> {
                openAccountScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.PROMOTIONAL_MESSAGES.index))
            }

            "https://portal.example/#!IndexFactPlati" -> {
                openBillingScreen(null)
            }

            "https://portal.example/#!IndexFactPlati/ListaPlati" -> {
                openBillingScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.PAYMENT_HISTORY.index))
            }

            "https://portal.example/#!IndexFactPlati/ListaFacturi" -> {
                openBillingScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.PAYMENT_INVOICES.index))
            }

            "https://portal.example/#!IndexFactPlati/Preavize" -> {
                openBillingScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.ADVANCE_NOTICE.index))
            }

            "https://portal.example/#!Legal" -> {
                // This branch, like the settings, about, shop, notifications and login branches,
                // calls Navigator or showLoginScreen directly, with no network or
                // consumption-point check.
                Navigator.showNotifications(activity)
            }

            "https://portal.example/#!Index/ComparatieConsum" -> {
                openConsumptionScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.INDEX_GRAPH.index))
            }

            "https://portal.example/#!Index" -> {
                openConsumptionScreen(null)
            }

            "https://portal.example/#!Index/IstoricIndex" -> {
                openConsumptionScreen(EnelPushMessage.fromScreenId(ContactChannelResolver.INDEX_HISTORY.index))
            }

            "https://portal.example/#!Magazine" -> {
                Navigator.showShop(activity)
            }

            "https://portal.example/!#Home" -> {
                // no action for the home link
            }

            "https://portal.example/#!ApplicationLogin" -> {
                showLoginScreen()
            }

            "https://portal.example/#!ContactIndex" -> {
                openContactScreen()
            }

            "https://portal.example/#!SoldRapid" -> {
                openBalanceScreen()
            }
            else -> Logger.Forest.warn("NO DEEP LINK FOR: $dataString")
        }
    }

    /**
     * Every open helper uses this as its fallback when the user is not logged in. It delegates to
     * Navigator.showSupplyInfo.
     */
    private fun showLoginScreen() {
        Navigator.showSupplyInfo(activity)
    }

    /**
     * Shares its dialog tag with showMissingEnergyPlaceError; only the message resource differs.
     */
    private fun showMissingPlaceError() {
        PlaceOfConsumptionDialogFragment.Factory
            .create(R.string.not_set_place_of_consumption)
            .show(activity.supportFragmentManager, PlaceOfConsumptionDialogFragment.Factory.getTag())
    }

    private fun showMissingEnergyPlaceError() {
        PlaceOfConsumptionDialogFragment.Factory
            .create(R.string.not_set_energy_place_of_consumption)
            .show(activity.supportFragmentManager, PlaceOfConsumptionDialogFragment.Factory.getTag())
    }

    /**
     * Checks run in a fixed order: network, login, then consumption points. For example, a
     * logged-in user with no consumption points who is online gets the missing-place dialog and no
     * navigation. The retry callback calls this method again with the same message, so every check
     * repeats, and a tap while still offline shows another dialog.
     */
    private fun openAccountScreen(message: EnelPushMessage?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
            ) { _, _ -> openAccountScreen(message) }
            return
        }

        if (storage.isUserLoggedIn) {
            if (!storage.hasConsumptionPoints()) {
                showMissingPlaceError()
                return
            }

            // The pop to root runs before the push screen is shown. Swapping the two calls would
            // pop the screen that was just opened.
            Navigator.popToRootImmediate(activity)
            Navigator.showAccountPush(activity, message)
        } else {
            showLoginScreen()
        }
    }

    /**
     * Applies the same gates as openAccountScreen, but the target is the payment push screen.
     */
    private fun openBillingScreen(message: EnelPushMessage?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
            ) { _, _ -> openBillingScreen(message) }
            return
        }

        if (storage.isUserLoggedIn) {
            if (!storage.hasConsumptionPoints()) {
                showMissingPlaceError()
                return
            }

            Navigator.popToRootImmediate(activity)
            Navigator.showPaymentPush(activity, message)
        } else {
            showLoginScreen()
        }
    }

    /**
     * Adds an electric-supply check after the consumption-point check. A user with consumption
     * points but no electric supply sees the energy-specific dialog. Unlike the account and
     * billing helpers, this one does not pop to root before showing the detail screen.
     */
    private fun openConsumptionScreen(message: EnelPushMessage?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
            ) { _, _ -> openConsumptionScreen(message) }
            return
        }

        if (storage.isUserLoggedIn) {
            if (!storage.hasConsumptionPoints()) {
                showMissingPlaceError()
                return
            }

            if (!storage.hasElectricSupply()) {
                showMissingEnergyPlaceError()
                return
            }

            Navigator.showPushDetail(activity, message)
        } else {
            showLoginScreen()
        }
    }

    /**
     * Takes no message and always passes null to showPushPayment after popping to root.
     */
    private fun openContactScreen() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openContactScreen()
            }
            return
        }

        if (storage.isUserLoggedIn) {
            if (!storage.hasConsumptionPoints()) {
                showMissingPlaceError()
                return
            }

            Navigator.popToRootImmediate(activity)
            Navigator.showPushPayment(activity, null)
        } else {
            showLoginScreen()
        }
    }

    /**
     * Uses the same network, login and consumption-point gates, but navigates without popping to
     * root.
     */
    private fun openBalanceScreen() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                openBalanceScreen()
            }
            return
        }

        if (storage.isUserLoggedIn) {
            if (!storage.hasConsumptionPoints()) {
                showMissingPlaceError()
                return
            }

            Navigator.showBraraVio(activity)
        } else {
            showLoginScreen()
        }
    }
}
