/*
 * Routes dashboard and push-message navigation requests through a chain of gates before calling
 * NavigationController: a blocked-section check, then connectivity, then, for some destinations,
 * login and consumption-point checks. A failed gate either shows a message through the
 * DashboardViewModel or remembers the requested destination and opens login, so
 * navigatePendingDestination can replay it later. Separately, profile-update events are loaded
 * into a stack once per login and handed out one at a time through showNextPendingScreen, while
 * logout empties that stack. navigationController must be assigned before any open, push or
 * pending-navigation method runs.
 */
package app.zalrabex

import androidx.lifecycle.ViewModel
import com.melnetro.myenel.R
import com.melnetro.myenel.common.rxusecase.ConsentsAndProfileUseCase
import com.melnetro.myenel.common.rxusecase.LogoutUseCase
import com.melnetro.myenel.common.rxusecase.ProfileUpdateAction
import com.melnetro.myenel.common.service.responses.BlockedSection
import com.melnetro.myenel.common.utils.UtilsException
import com.melnetro.myenel.notifications.EnelPushMessage
import navigation.NavigationController
import app.network.AppContext
import app.usecase.BaseUseCaseObserver
import app.usecase.BaseUseCaseSubscriber
import app.common.ui.StringProvider
import app.session.SessionRepository
import java.util.Stack
import javax.inject.Inject

class PushNavigationPresenter @Inject constructor(
    private val connectivity: AppContext,
    private val stringProvider: StringProvider,
    private val storage: SessionRepository,
    private val getDashboardEventsUseCase: ConsentsAndProfileUseCase,
    private val logoutUseCase: LogoutUseCase
) : ViewModel(), DashboardHandler {

    /**
     * The single view model handed to both subscribers, so messages, message callbacks and profile
     * actions from every path reach the same observers.
     */
    private val uiModel = DashboardViewModel()
    /**
     * Filled by DashboardEventsSubscriber and popped one entry per showNextPendingScreen call, so
     * the last event in the response is shown first: events [A, B] yield B, then A.
     */
    private var pendingStack = Stack<ProfileUpdateAction>()
    /**
     * Becomes true only after events load successfully and is reset on logout, so a failed load is
     * attempted again on the next loadDashboardEvents call.
     */
    private var stackLoaded = false
    /**
     * Set by runWhenLoggedIn when login is required and cleared by navigatePendingDestination, so
     * at most one destination waits at a time and a newer request overwrites an older one.
     */
    private var pendingDestination: ContactChannelResolver? = null
    lateinit var navigationController: NavigationController

    override fun getUiModel() = uiModel

    override fun openIndex(pushMessage: EnelPushMessage?) {
        // The blocked-section check runs before the connectivity check, so a blocked section's
        // message appears even while offline; login and consumption points are checked only after
        // both pass.
        checkBlockedSection(SectionKey.INDEX) {
            runWhenOnline {
                runWhenLoggedIn(ContactChannelResolver.INDEX) {
                    if (storage.hasConsumptionPoints()) {
                        navigationController.openIndex(pushMessage)
                    } else navigationController.showNoConsumptionPoints()
                }
            }
        }
    }

    override fun openInvoicesAndPayments(pushMessage: EnelPushMessage?) {
        checkBlockedSection(SectionKey.INVOICES_AND_PAYMENTS) {
            runWhenOnline {
                runWhenLoggedIn(ContactChannelResolver.INVOICES_AND_PAYMENTS) {
                    if (storage.hasConsumptionPoints()) {
                        navigationController.openInvoicesAndPayments(pushMessage)
                    } else navigationController.showNoConsumptionPoints()
                }
            }
        }
    }

    override fun openContact(pushMessage: EnelPushMessage?) {
        checkBlockedSection(SectionKey.CONTACT) {
            runWhenOnline {
                // Logged-out users reach contact directly; only a logged-in user without
                // consumption points is sent to the no-consumption-points screen.
                if (!storage.isUserLoggedIn || storage.hasConsumptionPoints()) {
                    navigationController.openContact(pushMessage)
                } else navigationController.showNoConsumptionPoints()
            }
        }
    }

    override fun openBraraVio() {
        checkBlockedSection(SectionKey.QUICK_BALANCE) {
            runWhenOnline { navigationController.openBraraVio() }
        }
    }

    override fun openEnelPoints() {
        checkBlockedSection(SectionKey.ENEL_POINTS) {
            runWhenOnline { navigationController.openEnelPoints() }
        }
    }

    override fun openMyAccount(pushMessage: EnelPushMessage?) {
        checkBlockedSection(SectionKey.MY_ACCOUNT) {
            runWhenOnline {
                runWhenLoggedIn(ContactChannelResolver.MANAGE_ACCOUNT) {
                    navigationController.openMyAccount(pushMessage)
                }
            }
        }
    }

    override fun openUsefulInformation() {
        checkBlockedSection(SectionKey.USEFUL_INFORMATIONS) {
            runWhenOnline { navigationController.openUsefulInformation() }
        }
    }

    override fun openPromotions() {
        checkBlockedSection(SectionKey.PROMOTIONS) {
            runWhenOnline { navigationController.openPromotions() }
        }
    }

    override fun openDeals() {
        checkBlockedSection(SectionKey.DEALS) {
            runWhenOnline { navigationController.openDeals() }
        }
    }

    override fun logout() {
        // If execute throws UtilsException synchronously, the catch performs the same reset as
        // LogoutSubscriber.onComplete, so observers still receive LOG_OUT.
        try {
            logoutUseCase.execute(LogoutSubscriber(uiModel))
        } catch (ex: UtilsException) {
            ex.printStackTrace()
            pendingStack.clear()
            stackLoaded = false
            uiModel.profileAction().value = ProfileUpdateAction.LOG_OUT
        }
    }

    override fun loadDashboardEvents() {
        if (storage.isUserLoggedIn && !stackLoaded) {
            // the events are loaded only once while the user stays logged in
            getDashboardEventsUseCase.execute(
                DashboardEventsSubscriber(uiModel),
                ConsentsAndProfileUseCase.ConsentsAndProfileParams()
            )
        }
    }

    override fun handlePushMessage(pushMessage: EnelPushMessage) {
        // Runs before the screen ID is resolved, so it happens even when the ID matches no branch
        // and nothing else follows.
        navigationController.prepareForPush()
        // Several screen IDs collapse onto one section opener and inherit its gates; only the
        // index, invoices, account and contact openers receive the push message.
        when (ContactChannelResolver.fromScreenId(pushMessage.screenId)) {
            ContactChannelResolver.INDEX,
            ContactChannelResolver.SEND_INDEX,
            ContactChannelResolver.INDEX_HISTORY,
            ContactChannelResolver.INDEX_GRAPH -> openIndex(pushMessage)

            ContactChannelResolver.INVOICES_AND_PAYMENTS,
            ContactChannelResolver.BALANCE,
            ContactChannelResolver.PAYMENT_INVOICES,
            ContactChannelResolver.PAYMENT_HISTORY,
            ContactChannelResolver.ADVANCE_NOTICE -> openInvoicesAndPayments(pushMessage)

            ContactChannelResolver.MANAGE_ACCOUNT,
            ContactChannelResolver.CONTACT_DATA,
            ContactChannelResolver.CHANGE_PASSWORD,
            ContactChannelResolver.CONSUMPTION_LOCATIONS,
            ContactChannelResolver.ADD_CONSUMPTION_LOCATION,
            ContactChannelResolver.DELETE_CONSUMPTION_LOCATION,
            ContactChannelResolver.ELECTRONIC_INVOICE,
            ContactChannelResolver.CONFIGURE_NOTIFICATIONS,
            ContactChannelResolver.PROMOTIONAL_MESSAGES,
            ContactChannelResolver.PROMOTIONAL_MESSAGES_HISTORY,
            ContactChannelResolver.DELETE_ACCOUNT -> openMyAccount(pushMessage)

            ContactChannelResolver.USEFUL_INFORMATIONS -> openUsefulInformation()
            ContactChannelResolver.PROMOTIONS -> openPromotions()
            ContactChannelResolver.DEALS -> openDeals()
            ContactChannelResolver.QUICK_BALANCE -> openBraraVio()
            ContactChannelResolver.ENEL_POINTS -> openEnelPoints()
            ContactChannelResolver.CONTACT,
            ContactChannelResolver.ALTERNATIVE_CHANNELS -> openContact(pushMessage)
            else -> {
            }
        }
    }

    override fun navigatePendingDestination() {
        // Runs after login when a destination was stored; clearing it afterwards means it is
        // replayed at most once, and a null value makes this a no-op.
        pendingDestination?.let { navigationController.navigateTo(it) }
        pendingDestination = null
    }

    override fun showNextPendingScreen() {
        // An empty stack leaves the profile action unchanged.
        if (!pendingStack.isEmpty())
            uiModel.profileAction().value = pendingStack.pop()
    }

    private fun runWhenLoggedIn(
        destination: ContactChannelResolver,
        callback: () -> Unit
    ) {
        // When logged out, the callback is not run here; the stored destination is reached only
        // through navigatePendingDestination.
        if (storage.isUserLoggedIn) callback.invoke() else {
            pendingDestination = destination
            navigationController.openLogin()
        }
    }

    /**
     * The first blocked section whose name equals key.sectionName decides the outcome, and no
     * match lets the callback run.
     */
    private fun checkBlockedSection(key: SectionKey, callback: () -> Unit) {
        (storage.blockedSections as List<BlockedSection>)
            .find { it.name == key.sectionName }
            ?.let {
                // A null or blank message lets the callback run even if the entry is marked
                // blocked; the blocked flag only matters when a message is shown.
                if (it.message.isNullOrBlank()) callback.invoke()
                else {
                    uiModel.message().value = it.message
                    uiModel.showMessage().value = true
                    // A non-blocking section hands the callback to the UI so navigation can
                    // continue after the message, while a blocked one stores null and navigation
                    // stops.
                    uiModel.messageCallback().value = if (!it.blocked) callback else null
                }
            } ?: callback.invoke()
    }

    /**
     *  Performs the [callback] if there is an internet connection available, otherwise a message is shown
     */
    private fun runWhenOnline(callback: () -> Unit) {
        // When offline, the callback is dropped rather than stored, unlike the login case, so the
        // user must repeat the action.
        if (connectivity.isOnline()) callback.invoke()
        else {
            uiModel.message().value = stringProvider[R.string.error_no_internet_connection]
            uiModel.showMessage().value = true
        }
    }

    inner class LogoutSubscriber(override val uiModel: DashboardViewModel) :
        BaseUseCaseObserver(uiModel, stringProvider) {
        /**
         * The parent handling runs first, then the pending events and the loaded flag are reset,
         * so the next login loads events again.
         */
        override fun onComplete() {
            super.onComplete()
            pendingStack.clear()
            stackLoaded = false
            uiModel.profileAction().value = ProfileUpdateAction.LOG_OUT
        }
    }

    inner class DashboardEventsSubscriber(override val uiModel: DashboardViewModel) :
        BaseUseCaseSubscriber<ConsentsAndProfileUseCase.Response>(uiModel, stringProvider) {
        override fun onSuccess(response: ConsentsAndProfileUseCase.Response) {
            super.onSuccess(response)
            // Replaces the whole stack rather than merging, and filterIsInstance drops any events
            // that are not ProfileUpdateAction.
            pendingStack = Stack<ProfileUpdateAction>().apply { addAll(response.events.filterIsInstance<ProfileUpdateAction>()) }
            // The first pending screen is shown immediately, before stackLoaded is set.
            showNextPendingScreen()
            stackLoaded = true
        }
    }
}
