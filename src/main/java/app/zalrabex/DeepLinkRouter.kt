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
 * Routes a deep link by matching the intent's whole data string exactly, so any extra query,
 * trailing slash or other fragment takes the else branch and is only logged.
 */
class DeepLinkRouter(
    private val activity: FragmentActivity,
    private val storage: SessionRepository,
) {
    companion object {}

    fun handleDeepLink(intent: Intent) {
        val dataString = intent.dataString
        Logger.Forest.info("deep link: $dataString")

        // A null or empty data string is still logged above, then ignored.
        if (dataString.isNullOrEmpty()) {
            return
        }

        when (dataString) {
            "https://portal.example/#!TermsAndConditionsMain" -> {
                Navigator.showSettings(activity)
            }

            "https://portal.example/#!DespreNoi" -> {
                Navigator.showAbout(activity)
            }

            "https://portal.example/#!IndexAdmCont" -> {
                // A null message passes no screen id into the account flow.
                openAccountScreen(null)
            }

            "https://portal.example/#!IndexAdmCont/SchimbareParola" -> {
                val changePass = ContactChannelResolver.CHANGE_PASSWORD.index
                openAccountScreen(EnelPushMessage.fromScreenId(changePass))
            }

            "https://portal.example/#!IndexAdmCont/StergeLocuriConsum" -> {
                val removeSuply = ContactChannelResolver.DELETE_CONSUMPTION_LOCATION.index
                openAccountScreen(EnelPushMessage.fromScreenId(removeSuply))
            }

            "https://portal.example/#!IndexAdmCont/ConfigurareNotificari" -> {
                val configurationNotifications = ContactChannelResolver.CONFIGURE_NOTIFICATIONS.index
                openAccountScreen(EnelPushMessage.fromScreenId(configurationNotifications))
            }

            "https://portal.example/#!IndexAdmCont/LocuriConsumAsociate", "https://portal.example/#!IndexAdmCont/AsociazaLocuriConsum" -> {
                val associateSuppli = ContactChannelResolver.CONSUMPTION_LOCATIONS.index
                openAccountScreen(EnelPushMessage.fromScreenId(associateSuppli))
            }

            "https://portal.example/#!IndexAdmCont/DateContact" -> {
                val contactData = ContactChannelResolver.CONTACT_DATA.index
                openAccountScreen(EnelPushMessage.fromScreenId(contactData))
            }

            "https://portal.example/#!IndexAdmCont/FacturaElectronica" -> {
                val settingsInvoice = ContactChannelResolver.ELECTRONIC_INVOICE.index
                openAccountScreen(EnelPushMessage.fromScreenId(settingsInvoice))
            }

            "https://portal.example/#!IndexAdmCont/CardurileMele" -> {
                val cards = ContactChannelResolver.MY_CARDS.index
                openAccountScreen(EnelPushMessage.fromScreenId(cards))
            }

            "https://portal.example/#!IndexAdmCont/MesajePromotionale" -> {
                val promotionalMessages = ContactChannelResolver.PROMOTIONAL_MESSAGES.index
                openAccountScreen(EnelPushMessage.fromScreenId(promotionalMessages))
            }

            "https://portal.example/#!IndexFactPlati" -> {
                openBillingScreen(null)
            }

            "https://portal.example/#!IndexFactPlati/ListaPlati" -> {
                val paymentsList = ContactChannelResolver.PAYMENT_HISTORY.index
                openBillingScreen(EnelPushMessage.fromScreenId(paymentsList))
            }

            "https://portal.example/#!IndexFactPlati/ListaFacturi" -> {
                val invoiceList = ContactChannelResolver.PAYMENT_INVOICES.index
                openBillingScreen(EnelPushMessage.fromScreenId(invoiceList))
            }

            "https://portal.example/#!IndexFactPlati/Preavize" -> {
                val scheduledPayments = ContactChannelResolver.ADVANCE_NOTICE.index
                openBillingScreen(EnelPushMessage.fromScreenId(scheduledPayments))
            }

            "https://portal.example/#!Legal" -> {
                Navigator.showNotifications(activity)
            }

            "https://portal.example/#!Index/ComparatieConsum" -> {
                val consumption = ContactChannelResolver.INDEX_GRAPH.index
                openConsumptionScreen(EnelPushMessage.fromScreenId(consumption))
            }

            "https://portal.example/#!Index" -> {
                openConsumptionScreen(null)
            }

            "https://portal.example/#!Index/IstoricIndex" -> {
                val indexHistory = ContactChannelResolver.INDEX_HISTORY.index
                openConsumptionScreen(EnelPushMessage.fromScreenId(indexHistory))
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
     * Also the fallback for every gated route below when the user is not logged in.
     */
    private fun showLoginScreen() {
        Navigator.showSupplyInfo(activity)
    }

    /**
     * Both error dialogs use the same fragment tag.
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
     * The checks run in a fixed order: network, then login, then consumption points. The retry
     * callback calls this method again with the same message, so every check runs again on each
     * retry.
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

            // Account, billing and contact routes pop to the root before pushing. The consumption
            // and balance routes do not.
            Navigator.popToRootImmediate(activity)
            Navigator.showAccountPush(activity, message)
        } else {
            showLoginScreen()
        }
    }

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
     * Same gate as the account route, plus a required electric supply, and no pop to the root.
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

            // Runs only after the general consumption-point check, so a user with no points at all
            // sees that error, not this one.
            if (!storage.hasElectricSupply()) {
                showMissingEnergyPlaceError()
                return
            }

            Navigator.showPushDetail(activity, message)
        } else {
            showLoginScreen()
        }
    }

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
            // Always passes null, so no screen id reaches this route.
            Navigator.showPushPayment(activity, null)
        } else {
            showLoginScreen()
        }
    }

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
