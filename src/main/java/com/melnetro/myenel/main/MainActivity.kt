/*
 * Hosts the app's main screen. It wires injected services, a dashboard view model and a toolbar,
 * sends launch and new intents either to search or to deep-link routing, and reacts to login,
 * consent and username events that arrive on an Otto bus. Control starts in onCreate, which
 * injects, builds the view model and the binding, then replays the launch intent through
 * onNewIntent. Each onResume registers on the bus and may show the FenviVik dialog before ads and
 * the push subscription. The launchingExternal flag is set by every startActivity override and
 * cleared in onResume, and onDestroy reads it to decide whether to clear the stored session.
 */
package com.melnetro.myenel.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import app.store.AppStore
import app.analytics2.AnalyticsTracker
import app.analytics2.ActionEvent
import app.authentication.LoginEvent
import app.authentication.AuthenticationFragment
import app.binding.ActivityMainBinding
import app.biometrics.BiometricAuthenticator
import app.common.ui.BaseBalanceFragment
import app.common.ui.DialogHost
import app.common.ui.ifNotNull
import app.extensions.getAppComponentFromContext
import app.dialog.AlertDialogBuilder
import app.dialog.PlaceOfConsumptionDialogFragment
import app.navigation.Navigator
import app.zalrabex.DashboardHandler
import app.zalrabex.DeepLinkRouter
import app.zalrabex.PushNavigationPresenter
import app.zalrabex.SessionAwareActivity
import com.melnetro.myenel.app.zalrabex.registerNotifications
import com.melnetro.myenel.app.zalrabex.showPermissionRationale
import app.navigation.ActivityNavigator
import app.fenvivik.FenviVikDialog
import app.search.SearchQueryEvent
import app.session.AppPreferences
import app.username.ChangeUsernameDialog
import app.username.UpdateUsernameEvent
import app.view.util.getClassName
import extensions.empty
import com.melnetro.myenel.common.ads.ElectronicInvoiceReminderDialog
import com.melnetro.myenel.common.ads.ElectronicInvoiceTask
import com.melnetro.myenel.common.rxusecase.ProfileUpdateAction
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.consents.ConsentsChangedEvent
import com.melnetro.myenel.notifications.EnelPushMessage
import com.melnetro.myenel.notifications.MessagingController
import com.melnetro.myenel.notifications.PushMessageNotifier
import com.jakewharton.rxbinding4.view.clicks
import com.squareup.otto.Subscribe
import com.squareup.otto.Bus as EventBus
import java.util.Date
import javax.inject.Inject

class MainActivity : SessionAwareActivity(),
    MenuProvider {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appStore: AppStore

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var pushNotificationManager: MessagingController

    @Inject
    lateinit var sessionManager: BiometricAuthenticator

    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the last dialog built by showMessageDialog or showSessionExpiredDialog. Only this
     * dialog is dismissed in onPause; the other dialogs created in this class are not tracked
     * here.
     */
    var alertDialog: AlertDialog? = null
        private set

    /**
     * True from the moment this activity starts another one until the next onResume. While it is
     * true, onDestroy keeps the session.
     */
    private var launchingExternal = false

    /**
     * onResume calls subscribePushMessages on every resume, and this flag attaches the LiveData
     * observer once. Without it, each resume would add another observer, and one push message
     * would open several dialogs.
     */
    private var pushMessagesSubscribed = false

    /**
     * Runs on every resume. When storage asks for the FenviVik dialog, ads and the push
     * subscription wait for its dismiss listener; otherwise they run at once.
     */
    private fun ensureConsentThenRun() {
        val continueBlock = {
            showAdsIfNeeded()
            subscribePushMessages()
        }
        if (storage.shouldShowFenviVik()) {
            val fenviVik = FenviVikDialog().also {
                it.setOnDismissListener { continueBlock() }
            }
            fenviVik.show(supportFragmentManager, fenviVik.getClassName())
        } else {
            continueBlock()
        }
    }

    /**
     * Created in onCreate before the launch intent is replayed. Callers use safe calls, so a null
     * router just skips deep-link handling.
     */
    private var intentHandler: DeepLinkRouter? = null

    /**
     * Assigned in setupViewModel, which must run before observeProfileActions reads uiModel, or
     * the lateinit access throws.
     */
    lateinit var viewModel: DashboardHandler
    @Inject
    lateinit var pushMessageNotifier: PushMessageNotifier

    @Inject
    lateinit var apiAvailability: DialogHost

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity is started. A denied permission shows the rationale.
     */
    val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (!result) showPermissionRationale(this)
        }

    /**
     * openSettings selects the single button: a negative "Settings" button or a positive "OK"
     * button, both with the same listener. The dialog can't be cancelled, so the user has to press
     * it.
     */
    fun showMessageDialog(openSettings: Boolean, message: String, listener: DialogInterface.OnClickListener) {
        val builder = AlertDialogBuilder(this@MainActivity).setMessage(message).setCancelable(false)
        if (openSettings) builder.setNegativeButton("Settings", listener) else builder.setPositiveButton("OK", listener)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun showSessionExpiredDialog() {
        // Back and outside touches can't close this dialog. Its login button dismisses it and then
        // runs logOut.
        alertDialog = AlertDialogBuilder(this, R.style.DialogTheme_Alert_Contact)
            .setTitle(R.string.dialog_alert_title)
            .setMessage(R.string.session_expired_message)
            .setPositiveButton(R.string.login) { _, _ ->
                alertDialog?.dismiss()
                logOut()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
    }

    /**
     * Returns false for unknown ids so other menu handlers can take them, and true for every id
     * handled here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.login -> Navigator.showDefaultScreen(this)
            R.id.create_account -> {
                analytics.track(PageViewFactory.createAccountPage())
                Navigator.showCreateAccount(this)
            }
            R.id.about_app -> Navigator.showAbout(this)
            R.id.logout -> logOut()
            R.id.legal -> Navigator.showLegal(this)
            R.id.terms_and_conditions -> Navigator.showTermsAndConditions(this)
            R.id.copyright -> Navigator.showCopyright(this)
            else -> return false
        }
        return true
    }

    fun setLogoVisible(visible: Boolean) {
        binding.ivLogo.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleRes(visible: Boolean, titleRes: Int) {
        binding.tvTitle.visibility = if (visible) View.VISIBLE else View.GONE
        // The text changes only when the title is visible, so a hidden title keeps its old text.
        // setTitleText below always assigns the text, including null.
        if (visible) binding.tvTitle.text = getString(titleRes)
    }

    fun setTitleText(visible: Boolean, text: String?) {
        binding.tvTitle.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvTitle.text = text
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu resource is chosen from the login state at the moment of inflation.
        if (storage.isUserLoggedIn) menuInflater.inflate(R.menu.logged_in_menu, menu) else menuInflater.inflate(R.menu.logged_out_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // A menu that still has the login item while the user is logged in is cleared, and a
        // rebuild is requested so that onCreateMenu inflates it again for the current state.
        if (storage.isUserLoggedIn && menu.findItem(R.id.login) != null) {
            menu.clear()
            invalidateOptionsMenu()
        }
        val item = menu.findItem(R.id.app_version)
        if (item != null) {
            // The version label is the resource string followed by a space and the fixed version
            // text.
            item.title = getString(R.string.app_version) + " 4.9.18"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 9000 is the request code checkPlayServices passes to createDialog, so only a cancelled
        // result from that dialog shows apiAvailability.message.
        if (requestCode == 9000 && resultCode == RESULT_CANCELED) {
            Toast.makeText(this, apiAvailability.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        // The title is cleared on every back press, including presses that the login screen then
        // swallows.
        binding.tvTitle.text = null
        hideKeyboard()
        // When only one back stack entry remains, back closes the activity instead of popping to
        // an empty container. The login screen swallows back. A balance fragment pops only when
        // isLoggingEnabled is false, and any other fragment pops normally.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else {
            val topFragment = Navigator.getTopFragment(this)
            if (topFragment is AuthenticationFragment) return
            if (topFragment is BaseBalanceFragment) {
                if (!topFragment.isLoggingEnabled()) super.onBackPressed()
            } else super.onBackPressed()
        }
    }

    fun hideKeyboard() {
        val currentFocus = currentFocus
        if (currentFocus != null) {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are ready when fragments are
        // restored during super.onCreate.
        getAppComponentFromContext().inject(this)
        super.onCreate(bundle)
        addMenuProvider(this)
        setupViewModel()
        observeProfileActions()

        // The router must exist before the onNewIntent call below, so that the launch intent's
        // deep link is routed.
        intentHandler = DeepLinkRouter(this, storage)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // The launch intent takes the same path as later intents: a search, or a reset to home
        // followed by deep-link routing.
        onNewIntent(intent)

        // The toolbar back button goes through the same onBackPressed logic as the system back.
        binding.btnBack.clicks().subscribe { onBackPressed() }

        registerNotifications(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored session is cleared when the activity is destroyed, unless it went away
        // because this activity launched another one, the activity is being recreated for a
        // configuration change, or the user chose to stay logged in.
        if (!launchingExternal && !isChangingConfigurations && !AppPreferences.isKeepMeLoggedIn(applicationContext)) storage.logout()
    }

    @Subscribe
    fun onLoginResponse(loginEvent: LoginEvent) {
        // Delivered only while this activity is registered on the bus, between onResume and
        // onPause. Failed logins are ignored.
        if (loginEvent.isSuccess) onLoggedIn()
    }

    private fun onLoggedIn() {
        // The order matters. The menu is rebuilt for the logged-in state, the Play Services check
        // runs, and the back stack is cleared at once; then the continue block runs, directly or
        // after the FenviVik dialog is dismissed.
        invalidateOptionsMenu()
        checkPlayServices()
        Navigator.popToRootImmediate(this)
        val continueBlock = {
            showAdsIfNeeded()
            viewModel.loadDashboardEvents()
            checkPlaceOfConsumption()
            viewModel.navigatePendingDestination()
            intentHandler?.handleDeepLink(intent)
        }
        if (storage.shouldShowFenviVik()) {
            val fenviVik = FenviVikDialog().also {
                it.setOnDismissListener { continueBlock() }
            }
            fenviVik.show(supportFragmentManager, fenviVik.getClassName())
        } else {
            continueBlock()
        }
    }

    private fun showAdsIfNeeded() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Without a network, a retry dialog calls this method again, so each retry checks
            // connectivity anew.
            DialogHelper.showRetryDialog(this, R.style.DialogTheme_Alert_Account) { _: DialogInterface?, _: Int -> showAdsIfNeeded() }
        } else {
            val dialog = ElectronicInvoiceReminderDialog
            // The reminder task starts only when storage says a reminder is due and no reminder
            // dialog is showing, so reminders do not stack.
            if (dialog.shouldShowReminder(storage) && !dialog.isShowing()) {
                object : ElectronicInvoiceTask(storage) {
                    override fun onSuccess(adTaskResult: ElectronicInvoiceTask.TaskResult) {
                        val newInstance = dialog.newInstance(adTaskResult.url)
                        newInstance.isCancelable = false
                        newInstance.show(this@MainActivity.supportFragmentManager, dialog.getTag())
                        // After the dialog is shown, the time in epoch milliseconds is stored and
                        // the reminder counter in storage goes up by one.
                        this@MainActivity.storage.lastReminderTime = Date().time
                        this@MainActivity.storage.incrementReminderCounter()
                    }

                    /**
                     * On failure no dialog is shown, and the reminder time and counter stay
                     * unchanged.
                     */
                    override fun onFailure(fault: Fault) {
                    }
                }.execute()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if ("android.intent.action.SEARCH" == intent.action) {
            // The query may be null and is passed on as it is. The Handler uses the main looper
            // here, and dispatch runs after 300 ms.
            val stringExtra = intent.getStringExtra("query")
            Handler().postDelayed({ dispatchSearch(this@MainActivity, stringExtra) }, 300)
        } else {
            // Any intent that is not a search, including a launch with no deep link, resets the
            // back stack and shows home before deep-link routing.
            Navigator.popToRootImmediate(this)
            checkBlockedSections()
            intentHandler?.handleDeepLink(intent)
        }
    }

    private fun checkPlayServices() {
        // The names are used as they stand. When isCancelable is true, the push manager connects.
        // Otherwise iconResource serves as the error code, and a dialog is shown only if
        // isButtonEnabled accepts that code and createDialog returns a dialog.
        if (apiAvailability.isCancelable) {
            pushNotificationManager.connect()
        } else {
            val errorCode = apiAvailability.iconResource
            if (apiAvailability.isButtonEnabled(errorCode)) {
                val errorDialog = apiAvailability.createDialog(this, errorCode, 9000)
                if (errorDialog != null) {
                    errorDialog.show()
                }
            }
        }
    }

    override fun onPause() {
        // Unregistering here means bus events posted while the activity is paused don't reach this
        // activity.
        eventBus.unregister(this)
        if (alertDialog != null) alertDialog!!.dismiss()
        super.onPause()
    }

    override fun onResume() {
        // Reset first: returning from an activity this one launched lands here, so later
        // destruction is again allowed to clear the session.
        launchingExternal = false
        eventBus.register(this)
        super.onResume()
        ensureConsentThenRun()
        // The store update check runs on every resume, after the consent flow has started.
        appStore.checkForUpdate(this, 60500300)
    }

    override fun onStart() {
        super.onStart()
        // When storage asks to keep the session alive, each start shows the default screen.
        if (storage.isKeepSessionAlive) {
            Navigator.showDefaultScreen(this)
        }
    }

    override fun startActivity(intent: Intent) {
        // All three launch overrides set the flag after super, so onDestroy skips logout while the
        // launched activity is in front.
        super.startActivity(intent)
        launchingExternal = true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        launchingExternal = true
    }

    fun applyStatusBarStyle(color: Int, statusBarColor: Int) {
        binding.toolbar.setBackgroundColor(color)
        val window = window
        // The status bar color takes effect only when the translucent flag is cleared and the
        // window draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, bundle: Bundle?) {
        super.startActivityForResult(intent, requestCode, bundle)
        launchingExternal = true
    }

    private fun subscribePushMessages() {
        if (pushMessagesSubscribed) return
        pushMessagesSubscribed = true
        // The observer is tied to this activity's lifecycle. Null messages are ignored, and a
        // missing messageId is tracked as an empty string.
        pushMessageNotifier.store.observe(this) { message: EnelPushMessage? ->
            if (message != null) {
                showPushNotificationDialog(message)
                analytics.track(
                    ActionEvent("NotificationReceived", mapOf("messageId" to (message.messageId ?: String.empty())))
                )
            }
        }
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, so recreation returns the same instance. It
        // receives a new ActivityNavigator each time, and dashboard events load again on every
        // onCreate.
        val mainViewModel = ViewModelProvider(this, viewModelFactory).get(PushNavigationPresenter::class.java)
        mainViewModel.navigationController = ActivityNavigator(this)
        viewModel = mainViewModel
        viewModel.loadDashboardEvents()
    }

    private fun observeProfileActions() {
        viewModel.uiModel.profileAction().observe(this) { profileUpdateAction: ProfileUpdateAction? ->
            when (profileUpdateAction) {
                ProfileUpdateAction.UPDATE_PROFILE -> {
                    ChangeUsernameDialog().show(supportFragmentManager, "UpdateUsernameDialog")
                }
                ProfileUpdateAction.UPDATE_CONSENTS -> Navigator.showNoticeDetail(this)
                ProfileUpdateAction.LOG_OUT -> {
                    // On logout the menu is rebuilt, the stack pops to root without the immediate
                    // variant, and then the default screen opens.
                    invalidateOptionsMenu()
                    Navigator.popToRoot(this)
                    Navigator.showDefaultScreen(this)
                }
                else -> {}
            }
        }
    }

    private fun handleOpenedNotification(message: EnelPushMessage) {
        // The stack is cleared at once, so any navigation that handlePushMessage starts begins
        // from the root.
        Navigator.popToRootImmediate(this)
        analytics.track(
            ActionEvent("NotificationOpened", mapOf("messageId" to (message.messageId ?: String.empty())))
        )
        viewModel.handlePushMessage(message)
    }

    private fun setupToolbar() {
        binding.toolbar.collapseActionView()
        setSupportActionBar(binding.toolbar)
        // The home and up affordances are disabled. The btnBack view, toggled by
        // setBackButtonVisible, handles back navigation in the toolbar.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    private fun checkPlaceOfConsumption() {
        // The dialog appears only when storage reports no consumption points.
        if (!storage.hasConsumptionPoints()) {
            val dialog = PlaceOfConsumptionDialogFragment
            val newInstance = dialog.create(R.string.not_set_place_of_consumption)
            newInstance.show(supportFragmentManager, dialog.getTag())
        }
    }

    fun setBackButtonVisible(visible: Boolean) {
        binding.btnBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun applyElevation() {
        ViewCompat.setElevation(
            binding.toolbar,
            resources.getDimension(R.dimen.elevation)
        )
    }

    fun removeElevation() {
        ViewCompat.setElevation(binding.toolbar, 0f)
    }

    /**
     * Session ticks are ignored in this activity.
     */
    override fun onSessionTick(time: Long) {}

    @Subscribe
    fun onConsentsChanged(consentsChangedEvent: ConsentsChangedEvent?) {
        viewModel.showNextPendingScreen()
    }

    /**
     * The event is posted even when the query is null.
     */
    private fun dispatchSearch(activity: MainActivity, query: String?) { activity.eventBus.post(SearchQueryEvent(query)) }

    private fun logOut() {
        // Navigator prepares for logout before the view model performs it.
        Navigator.prepareLogout(this)
        viewModel.logout()
    }

    @Subscribe
    fun onUsernameChanged(event: UpdateUsernameEvent?) {
        viewModel.showNextPendingScreen()
    }

    // Shows the message in a dialog when both title and body are present, otherwise opens it directly
    private fun showPushNotificationDialog(message: EnelPushMessage) {
        // OK dismisses the dialog and then opens the message. Cancel only dismisses it, so the
        // message is never tracked as opened.
        ifNotNull(message.title, message.body, { title: String, body: String ->
            AlertDialogBuilder(this)
                .setTitle(R.string.app_name)
                .setMessage(title + "\n" + body)
                .setPositiveButton(R.string.ok) { d, _ ->
                    d.dismiss(); handleOpenedNotification(message)
                }
                .setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create()
                .show()
        }, { handleOpenedNotification(message) })
    }

    private fun checkBlockedSections() {
        // Home is always shown first, and when the application-wide flag is set, the default
        // screen opens on top of it.
        Navigator.showHome(this)
        if (MyEnelApplication.openLoginOnLaunch) {
            // The flag is cleared before navigating, so later intents that are not searches don't
            // open the default screen again.
            MyEnelApplication.openLoginOnLaunch = false
            Navigator.showDefaultScreen(this)
        }
    }
}
