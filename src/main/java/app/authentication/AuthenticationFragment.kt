/*
 * Runs the login screen: it checks the typed username, trades the credentials for a user token,
 * then walks a chain of requests that each write into the shared storage before starting the next
 * one. The chain ends in onSuccessfulAuth, which marks the user logged in and posts a LoginEvent.
 * Every fetch method checks connectivity first, switches to the progress view and runs a
 * RetryingServiceTask whose failures all go through handleFault. Accounts that need migrating take
 * a side path: GetMigrationUser, then GetMigrationAccounts, then RegisterMigrationAccount, then an
 * autologin token, which rejoins the main chain at the last accessed place. Dialogs and child
 * screens answer through Otto bus events, and most of those handlers resume the chain after a
 * delay on the main-thread handler, using data kept in fields between a request and its answer.
 */
package app.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import app.biometrics.BiometricAuthenticator
import app.biometrics.BiometricDialogController
import app.biometrics.BiometricPromptResult
import app.common.ui.BaseBalanceFragment
import app.common.ui.UsernameInputFilter
import app.inject.MigrateUserDialog
import app.navigation.Navigator
import app.username.ChangeUsernameDialog
import app.username.UpdateUsernameEvent
import app.session.AppPreferences
import app.session.BiometricData
import app.view.util.getClassName
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateDialog
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import app.migrate.MigrateParams
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.GetConsentsUserRequest
import com.melnetro.myenel.common.service.requests.GetMigrationAccountsRequest
import com.melnetro.myenel.common.service.requests.GetMigrationAutologinTokenRequest
import com.melnetro.myenel.common.service.requests.GetMigrationUserRequest
import com.melnetro.myenel.common.service.requests.GetProfileAccountRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.requests.MakeAccountRoRequest
import com.melnetro.myenel.common.service.requests.RegisterMigrationAccountRequest
import com.melnetro.myenel.common.service.responses.Account
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetConsentsUserResponse
import com.melnetro.myenel.common.service.responses.GetMigrationAccountsResponse
import com.melnetro.myenel.common.service.responses.GetMigrationUserResponse
import com.melnetro.myenel.common.service.responses.GetProfileAccountResponse
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.GetUserSalesCampaignsResponse
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.service.responses.LastAccessedConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.MakeAccountRoResponse
import com.melnetro.myenel.common.service.responses.MigrateUser
import com.melnetro.myenel.common.service.responses.RegisterMigrationAccountResponse
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.consents.ConsentsChangedEvent
import consents.ConsentsHolder
import app.contact.CollectUsernameEvent
import app.contact.ContactCollectionFragment
import app.binding.FragmentAuthenticationBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.runDebugChecks
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.ArrayList
import javax.inject.Inject

/**
 * The two injected fields are filled in onAttach, so nothing may read eventBus or authBiometric
 * before the fragment is attached.
 */
class AuthenticationFragment : BaseBalanceFragment(R.layout.fragment_authentication) {
    @Inject lateinit var eventBus: Bus
    @Inject lateinit var authBiometric: BiometricAuthenticator

    /**
     * Built in onCreate because it needs requireActivity and the injected authenticator;
     * onTokenReceived and onPause both assume it exists.
     */
    private lateinit var bioDialogs: BiometricDialogController
    /**
     * Set only by onInfoClientCollectedEvent and never cleared, so once set, every later
     * handleMigrationAccounts call takes its names and id from it instead of from migrateUser.
     */
    private var infoClientEvent: ProfileUpdateRequest? = null
    /**
     * Set from the first row of a GetMigrationUser response; an empty response leaves any earlier
     * value in place.
     */
    private var migrateUser: MigrateUser? = null
    /**
     * This field and the three below hold the arguments of processBusinessMigration while
     * ContactCollectionFragment is open; onUsernameCollected reads them back.
     */
    private var savedPersonalId: String? = null
    private var selectedAccount: Account? = null
    private var savedFirstName: String? = null
    private var savedLastName: String? = null

    /**
     * Every delayed step in this fragment is posted here, so it runs on the UI thread; the pending
     * runnables are not tied to the fragment's lifecycle.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Binds lazily from requireView, so it only works while the view exists; showContent and
     * showProgress check isVisible before touching it.
     */
    private val binding by viewBinding({ fragment: Fragment ->
        FragmentAuthenticationBinding.bind(fragment.requireView())
    })

    /**
     * Injection happens here, before onCreate, because onCreate uses both injected fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication)
            .applicationComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any login can finish, since onTokenReceived starts its biometric dialogs
        // through this controller.
        bioDialogs = BiometricDialogController(requireActivity(), authBiometric, storage)
        // The biometric prompt is scheduled once per fragment creation, not on each view creation,
        // so coming back from the back stack does not show it again.
        scheduleBiometricPrompt()
        // Registered while on the back stack too: the consents screens it opens answer by events.
        eventBus.register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so that no bus event reaches the fragment after it
        // is destroyed.
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.onClick { handleLoginClicked() }
        binding.btnRecoverPassword.onClick { showRecoverPasswordDialog() }
        binding.btnCreateAccount.onClick { handleCreateAccountClicked() }
        binding.layKeepMeSignedIn.onClick { toggleKeepSignedIn() }
        // Runs on every view creation, so returning to this screen restores the stored username,
        // clears the password and re-checks keep-me-signed-in.
        setupLoginForm()
        analytics.track(PageViewFactory.loginPage())
    }

    override fun onResume() {
        super.onResume()
        // The toolbar setup and the debug checks run only when the host is a MainActivity; any
        // other host returns early.
        val activity = activity as? MainActivity ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.authentication)
        activity.applyStatusBarStyle(
            resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark),
        )
        activity.applyElevation()
        runDebugChecks()
    }

    override fun onPause() {
        // Closes any open biometric dialog when the screen leaves the foreground, so it does not
        // stay up over another screen.
        bioDialogs.dismissDialog()
        super.onPause()
    }

    // ---- Event bus handlers ----

    @Subscribe fun onConsentsCollected(event: ConsentsHolder) {
        // Pops the consents screen, then asks for the migration user 500 ms later; if the fragment
        // is still hidden by then, showProgress and handleFault skip their view work.
        Navigator.goBack(activity)
        handler.postDelayed({ fetchMigrationUser() }, 500L)
    }

    @Subscribe fun onConsentsChanged(event: ConsentsChangedEvent) {
        Navigator.goBack(activity)
        // storage.userToken is read when the delayed runnable runs, not when the event arrives, so
        // a token stored in between is the one used.
        handler.postDelayed({ fetchProfileAccount(storage.userToken) }, 500L)
    }

    @Subscribe fun onProfileChanged(event: ProfileChangedEvent?) {
        // The event may be null and its contents are not used; it only restarts the account check.
        scheduleAccountCheck()
    }

    @Subscribe
    @SuppressLint("StaticFieldLeak")
    fun onInfoClientCollectedEvent(event: ProfileUpdateRequest) {
        // Kept so that handleMigrationAccounts takes its names and cnp from this event; for
        // personal tokens fetchMigrationAccounts still prefers migrateUser.personalId over the cnp
        // passed here.
        infoClientEvent = event
        fetchMigrationAccounts(event.cnp, migrateUser)
    }

    @Subscribe fun onUsernameChanged(event: UpdateUsernameEvent?) {
        // The profile dialog is shown again while the profile is still incomplete or was never
        // loaded; only a complete profile moves on to the account check.
        if (ProfileUpdateDialog.isNeeded(storage) || storage.profileAccount == null) {
            val dialog = ProfileUpdateDialog()
            dialog.show(childFragmentManager, dialog.getClassName())
        } else {
            scheduleAccountCheck()
        }
    }

    @Subscribe fun onUsernameCollected(event: CollectUsernameEvent) {
        // Adds the collected contact data to the account chosen in processBusinessMigration, then
        // registers it with the names and id saved at that time.
        selectedAccount?.email = event.emailAddress
        selectedAccount?.phoneNumber = event.phoneNumber
        registerMigrationAccount(savedFirstName, savedLastName, savedPersonalId, selectedAccount)
    }

    // ---- Response handlers ----

    private fun handleConsentsResponse(response: GetConsentsUserResponse?) {
        // A null response or null Rows counts as non-empty here. For example, Rows = [] opens
        // payment methods, while a null response or a single row goes on to fetchProfileAccount.
        showContent()
        if (!isVisible) return
        if (response?.Rows?.isEmpty() == true) {
            Navigator.showPaymentMethods(activity)
        } else {
            fetchProfileAccount(storage.userToken)
        }
    }

    private fun handleProfileResponse(response: GetProfileAccountResponse?) {
        // Recomputed from cros_user on every profile response; the !! throws if the token was
        // cleared while the request was running.
        AppConstants.enabled = !TextUtils.isEmpty(storage.userToken!!.cros_user)
        showContent()
        // Only the first row is kept; a null or empty response leaves the previously stored
        // profileAccount as it was.
        if (response != null && !response.Rows.isNullOrEmpty()) {
            storage.profileAccount = response.Rows[0]
        }
        // The phone-number check comes first and returns early; the username dialog's result comes
        // back later through onUsernameChanged.
        if (ChangeUsernameDialog.isPhoneNumberMissing(storage)) {
            val dialog = ChangeUsernameDialog()
            dialog.show(childFragmentManager, dialog.getClassName())
            return
        }
        // Both enelid and cros_user present leads to the last accessed place. Otherwise
        // makeAccountRo fills cros_user and calls login again, which runs the whole token flow a
        // second time.
        if (!ProfileUpdateDialog.isNeeded(storage) && storage.profileAccount != null) {
            val token = storage.userToken!!
            if (!TextUtils.isEmpty(token.enelid) && !TextUtils.isEmpty(token.cros_user)) {
                fetchLastAccessedLocation()
            } else {
                requestMakeAccountRo()
            }
        } else {
            val dialog = ProfileUpdateDialog()
            dialog.show(childFragmentManager, dialog.getClassName())
        }
    }

    private fun handleConsumptionLocationsResponse(response: ConsumptionLocationsAssociatedResponse) {
        // Copied into a new ArrayList before it is stored.
        val consumptionPoints = response.consumptionPoints
        storage.setConsumptionPoints(ArrayList(consumptionPoints))
        // The place spinners open at the stored index: the last accessed place's.
        storage.consumptionIndex = storage.indexOfConsumptionPoint(storage.consumptionId)
        fetchInfoClient()
    }

    private fun handleInfoClientResponse(response: InfoClientResponse) {
        // Fourth step of the chain, after the last accessed place and the consumption locations;
        // the sales campaigns come next.
        storage.setInfoClient(response.infoClient)
        fetchSalesCampaigns()
    }

    private fun handleLastAccessedLocationResponse(response: LastAccessedConsumptionLocationResponse) {
        showContent()
        // Must be stored before fetchConsumptionLocations, because
        // handleConsumptionLocationsResponse looks up the index of this id.
        storage.setConsumptionId(response.idConsumptionLocation)
        fetchConsumptionLocations()
    }

    private fun handleSalesCampaignsResponse(response: GetUserSalesCampaignsResponse) {
        // Last step of the chain; login counts as complete only after the campaigns are stored.
        storage.setSaleCampaigns(response.Rows)
        onSuccessfulAuth()
    }

    private fun handleMigrationUserResponse(response: GetMigrationUserResponse?) {
        showContent()
        // With no rows, migrateUser keeps its old value, which may be null.
        if (response?.Rows?.isNotEmpty() == true) {
            migrateUser = response.Rows[0]
        }
        val user = migrateUser
        // A known user who needs no dialog goes straight to the account lookup; a null user or one
        // that MigrateUserDialog.isNeeded flags gets the dialog, which receives the possibly-null
        // user.
        if (user != null && !MigrateUserDialog.isNeeded(user)) {
            val personalId: String = migrateUser!!.personalId
            fetchMigrationAccounts(personalId, migrateUser)
        } else {
            val dialog = MigrateUserDialog.newInstance(migrateUser)
            dialog.show(childFragmentManager, dialog.getClassName())
        }
    }

    private fun handleMigrationAccounts(accounts: ArrayList<Account>?, user: MigrateUser?) {
        showContent()
        val token = storage.userToken
        // Names and id come from infoClientEvent when it exists; otherwise user must be non-null
        // or the !! throws.
        val firstName: String? = if (infoClientEvent == null) user!!.firstName else infoClientEvent!!.firstName
        val lastName: String? = if (infoClientEvent == null) user!!.lastName else infoClientEvent!!.lastName
        val personalId: String? = if (infoClientEvent == null) user!!.personalId else infoClientEvent!!.cnp
        // A missing token or no accounts returns silently and leaves the form on screen.
        if (token == null || accounts == null || accounts.isEmpty()) return
        val loginKey = binding.etUsername.text.toString()
        var filtered: ArrayList<Account>? = accounts
        // Personal tokens keep only personal accounts. With exactly one left, registration starts
        // only if the typed login equals its phone or email. With 0 or 2 or more, the migration
        // dialog opens: for example, 3 accounts of which 2 are personal open the dialog with those
        // 2.
        if (token.isPersonalAccount) {
            filtered = AccountTextUtils.filterPersonalAccounts(filtered)
            if (filtered.size == 1) {
                val account = CollectionUtils.first(filtered)!!
                if (loginKey == account.phoneNumber || loginKey == account.email) {
                    registerMigrationAccount(firstName, lastName, personalId, account)
                }
            } else {
                openMigrationDialog(filtered, firstName!!, lastName!!, personalId!!)
            }
        }
        // For business tokens the list is the unfiltered one, unless the token is also personal.
        // One account is migrated directly. With several accounts, the last one is migrated when
        // filterEnelIdAccounts returns an empty list; otherwise an already-registered error is
        // shown.
        if (token.isBusinessAccount) {
            if (filtered!!.size == 1) {
                val account = CollectionUtils.first(filtered)
                processBusinessMigration(account, firstName!!, lastName!!, personalId!!)
            } else if (AccountTextUtils.filterEnelIdAccounts(filtered).isEmpty()) {
                val account = CollectionUtils.last(filtered)
                processBusinessMigration(account, firstName!!, lastName!!, personalId!!)
            } else {
                val fault = Fault(getString(R.string.already_registered_cui))
                DialogHelper.showErrorDialog(context, R.style.DialogTheme_Alert_Account, fault)
            }
        }
    }

    // ---- Network fetch methods ----

    /**
     * @see ApiOperation.ConsumptionLocationsAssociatedV1
     */
    private fun fetchConsumptionLocations() {
        // Offline: a retry dialog whose button runs this method again, and an early return before
        // the progress view. Every fetch method below uses the same guard.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchConsumptionLocations()
            }
            return
        }
        showProgress()
        // The anonymous task is executed at once; its failure goes to handleFault and its success
        // to the next handler in the chain.
        object : RetryingServiceTask<ConsumptionLocationsAssociatedResponse>(
            activity,
            storage,
            ApiOperation.ConsumptionLocationsAssociatedV1,
            EmptyRequest(),
            ConsumptionLocationsAssociatedResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: ConsumptionLocationsAssociatedResponse) {
                handleConsumptionLocationsResponse(successValue)
            }
        }.execute()
    }

    /**
     * @see ApiOperation.GetMigrationAccounts
     */
    private fun fetchMigrationAccounts(personalId: String, migrateUser: MigrateUser?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchMigrationAccounts(personalId, migrateUser)
            }
            return
        }
        showProgress()
        val username = binding.etUsername.text.toString()
        val request = GetMigrationAccountsRequest()
        // The username is URL-encoded only when it passes phone-number validation; any other input
        // is sent exactly as typed.
        if (AccountTextUtils.validatePhoneNumber(context, username).isValid) {
            request.username = AccountTextUtils.urlEncode(username)
        } else {
            request.username = username
        }
        val token = storage.userToken
        var requestPersonalId = personalId
        // personalId is sent only for personal tokens, and migrateUser.personalId wins over the
        // argument. For example, argument "A" and migrateUser.personalId "B" send "B"; business
        // tokens send no personalId.
        if (token != null && token.isPersonalAccount) {
            val userPersonalId = migrateUser?.personalId
            if (userPersonalId != null) {
                requestPersonalId = userPersonalId
            }
            request.personalId = requestPersonalId
        }
        object : RetryingServiceTask<GetMigrationAccountsResponse>(
            activity,
            storage,
            ApiOperation.GetMigrationAccounts,
            request,
            GetMigrationAccountsResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: GetMigrationAccountsResponse) {
                // The rows are copied into a new list because findAccountByLogin later removes
                // entries from the list it is given.
                handleMigrationAccounts(ArrayList(successValue.Rows), migrateUser)
            }
        }.execute()
    }

    private fun showRecoverPasswordDialog() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                showRecoverPasswordDialog()
            }
            return
        }
        // No progress view is shown; the dialog is hosted by the parent fragment manager, not this
        // fragment's child manager.
        val args = DialogArgs()
        RecoverPasswordDialog.newInstance(args).show(parentFragmentManager, RecoverPasswordDialog.TAG)
    }

    private fun toggleKeepSignedIn() {
        binding.layKeepMeSignedIn.toggle()
    }

    // Re-checks the account state once the profile is complete.
    private fun scheduleAccountCheck() {
        // Waits 500 ms, then reads the token at that moment; the !! throws if the session was
        // cleared in between. The branch is the same as in handleProfileResponse.
        handler.postDelayed({
            val token = storage.userToken!!
            if (!TextUtils.isEmpty(token.enelid) && !TextUtils.isEmpty(token.cros_user)) {
                fetchLastAccessedLocation()
            } else {
                requestMakeAccountRo()
            }
        }, 500L)
    }

    private fun proceedAfterLogin() {
        showContent()
        // Routes by token. Personal: exuid null and cros_user empty opens payment methods; exuid
        // null and cros_user set fetches consents; exuid set opens card info.
        val token = storage.userToken ?: return
        if (token.isPersonalAccount) {
            if (token.exuid == null) {
                val crosUser = token.cros_user
                if (crosUser.isNullOrEmpty()) {
                    Navigator.showPaymentMethods(activity)
                } else {
                    fetchConsents(token)
                }
            } else {
                Navigator.showCardInfo(activity)
            }
        } else if (token.isBusinessAccount) {
            // Business: empty enelid with an exuid opens card info, and any non-empty enelid
            // fetches consents whatever cros_user holds. With both enelid and exuid empty nothing
            // is started, so the form stays on screen.
            val enelId = token.enelid
            if (enelId.isNullOrEmpty() && !token.exuid.isNullOrEmpty()) {
                Navigator.showCardInfo(activity)
            } else if (!enelId.isNullOrEmpty() && !token.cros_user.isNullOrEmpty()) {
                fetchConsents(token)
            } else if (!enelId.isNullOrEmpty() && token.cros_user.isNullOrEmpty()) {
                fetchConsents(token)
            }
        }
    }

    private fun handleFault(fault: Fault) {
        // When the fragment is hidden, nothing is shown and no LoginEvent(false) is posted.
        if (!isVisible) return
        showContent()
        val exception = fault.exception
        // Faults whose exception is not a FaultException get -1, so neither the 400 nor the 500
        // branch applies to them.
        val statusCode = if (exception is FaultException) exception.statusCode else -1
        // A 400 marks both the username and password fields with the validation message.
        if (statusCode == 400 && isVisible) {
            binding.etUsernameInputLayout.error = getString(R.string.txt_validate_message)
            binding.etPasswordInputLayout.error = getString(R.string.txt_validate_message)
        }
        // Any status of 500 or more replaces the fault text with the generic server error before
        // the dialog is shown.
        if (statusCode >= 500) {
            fault.setFaultstring(getString(R.string.server_error_500))
        }
        // The details dialog's button opens the support screen and then closes the dialog.
        DialogHelper.showDetailsDialog(activity, R.style.DialogTheme_Alert, fault) { dialog, _ ->
            Navigator.showSupport(activity)
            dialog.cancel()
        }
        analytics.track(PageViewFactory.loginKoPage(fault.message))
        eventBus.post(LoginEvent(false))
    }

    /**
     * End of the main chain: shows the form again, marks the user logged in, tracks the login and
     * posts a successful LoginEvent.
     */
    private fun onSuccessfulAuth() {
        showContent()
        storage.markUserLoggedIn()
        analytics.track(AdobeEventFactory.loginEvent(storage))
        eventBus.post(LoginEvent(true))
    }

    private fun onAuthTokenSaved(encryptedAuth: String, username: String) {
        // Stores the encrypted credential blob with the biometric flag on; showBiometricPrompt
        // later passes this blob back to the authenticator.
        storage.sessionInfo = BiometricData(isBiometricEnabled = true, data = encryptedAuth)
        // Overwrites the auth header saved in onTokenReceived with one built from the username and
        // an empty password.
        val authHeader = BasicAuthUtils.buildAuthHeader(username, "")
        AppPreferences.setUserAuth(context, authHeader)
        proceedAfterLogin()
    }

    /**
     * Fetch the user's cros user via makeAccountRo.
     * @see ApiOperation.MakeAccountRo
     */
    private fun requestMakeAccountRo() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                requestMakeAccountRo()
            }
            return
        }
        showProgress()
        val request = MakeAccountRoRequest()
        // The !! throws if no token is stored; the request needs the token's enelid.
        request.enelId = storage.userToken!!.enelid
        object : RetryingServiceTask<MakeAccountRoResponse>(
            activity,
            storage,
            ApiOperation.MakeAccountRo,
            request,
            MakeAccountRoResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(response: MakeAccountRoResponse?) {
                // A missing cros_user is stored as "", so the empty check in proceedAfterLogin and
                // handleProfileResponse treats it as absent.
                val token = this@AuthenticationFragment.storage.userToken!!
                token.cros_user = response?.cros_user ?: ""
                // Logs in again with the trimmed form fields, so the token flow restarts with the
                // updated cros_user.
                val username = binding.etUsername.text.toString().trim { it <= ' ' }
                val password = binding.etPassword.text.toString().trim { it <= ' ' }
                login(username, password)
            }
        }.execute()
    }

    /**
     * Exchange credentials for a user token.
     * @see ApiOperation.GetToken
     */
    private fun login(username: String, password: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                login(username, password)
            }
            return
        }
        showProgress()
        // The keep-me-logged-in choice is saved from the checkbox before the request, whether or
        // not login then succeeds.
        AppPreferences.setKeepMeLoggedIn(activity, binding.layKeepMeSignedIn.isChecked)
        val request = GetTokenRequest()
        // The credentials go in a basic auth header built from the trimmed username and password.
        request.userAuthentication = BasicAuthUtils.buildAuthHeader(username, password)
        val task =
            object : RetryingServiceTask<GetTokenResponse>(
                activity,
                storage,
                ApiOperation.GetToken,
                request,
                GetTokenResponse::class.java,
            ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(response: GetTokenResponse?) {
                val tokens = response?.Rows
                // Only the first token row is used; null or empty Rows are turned into a failure
                // with an empty Fault.
                if (!tokens.isNullOrEmpty()) {
                    onTokenReceived(tokens.first(), username, password)
                    return
                }
                onFail(Fault())
            }
        }
        task.reportErrors = false
        task.execute()
    }

    /**
     * @see ApiOperation.GetMigrationAutologinToken
     */
    private fun fetchMigrationAutologinToken() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchMigrationAutologinToken()
            }
            return
        }
        showProgress()
        val request = GetMigrationAutologinTokenRequest()
        // Uses a safe call, so the request is sent with a null exuid if no token is stored.
        request.exuid = storage.userToken?.exuid
        object : RetryingServiceTask<GetTokenResponse>(
            activity,
            storage,
            ApiOperation.GetMigrationAutologinToken,
            request,
            GetTokenResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: GetTokenResponse) {
                onTokenResponse(successValue)
            }
        }.execute()
    }

    /**
     * Rows[0] throws on an empty response. The new token replaces the stored one and the chain
     * resumes at the last accessed place, skipping consents and profile.
     */
    fun onTokenResponse(successValue: GetTokenResponse) {
        showContent()
        val token = successValue.Rows[0]
        storage.setUserToken(token)
        fetchLastAccessedLocation()
    }

    /**
     * @see ApiOperation.LastAccessedConsumptionLocation
     */
    private fun fetchLastAccessedLocation() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchLastAccessedLocation()
            }
            return
        }
        showProgress()
        object : RetryingServiceTask<LastAccessedConsumptionLocationResponse>(
            activity,
            storage,
            ApiOperation.LastAccessedConsumptionLocation,
            EmptyRequest(),
            LastAccessedConsumptionLocationResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: LastAccessedConsumptionLocationResponse) {
                handleLastAccessedLocationResponse(successValue)
            }
        }.execute()
    }

    /**
     * @see ApiOperation.GetMigrationUser
     */
    private fun fetchMigrationUser() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchMigrationUser()
            }
            return
        }
        showProgress()
        val request = GetMigrationUserRequest()
        // The !! throws if no token is stored; the migration user is looked up by the token's
        // exuid.
        request.exuid = storage.userToken!!.exuid
        object : RetryingServiceTask<GetMigrationUserResponse>(
            activity,
            storage,
            ApiOperation.GetMigrationUser,
            request,
            GetMigrationUserResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: GetMigrationUserResponse) {
                handleMigrationUserResponse(successValue)
            }
        }.execute()
    }

    private fun openMigrationDialog(accounts: ArrayList<Account>?, firstName: String, lastName: String, personalId: String) {
        // findAccountByLogin removes the matched account from accounts. For example, 3 accounts
        // with one match give account = that match, accounts holding 2 and position = 2; with no
        // match all 3 stay and position = 3.
        val account = findAccountByLogin(accounts)
        val args = MigrateParams()
        args.account = account
        args.accounts = accounts
        args.position = if (accounts != null) accounts.size else 0
        args.password = this.binding.etPassword.text.toString()
        args.username = this.binding.etUsername.text.toString()
        // The literal fallback is used when no account matched or the match has no legacyChannel.
        args.legacyChannel = account?.legacyChannel ?: "ENEL_ROMANIA"
        args.enelId = this.storage.userToken!!.enelid
        args.exuid = this.storage.userToken!!.exuid
        args.firstName = firstName
        args.lastName = lastName
        args.cnp = personalId
        // Computed after the removal above, so an isEnelId flag on the matched account is not
        // counted.
        args.needsRegistration = !hasEnelIdAccount(accounts)
        args.enelId = this.storage.userToken!!.enelid
        Navigator.showMigrationDialog(this.activity, args)
    }

    private fun processBusinessMigration(account: Account?, firstName: String, lastName: String, personalId: String) {
        // When contact data must be collected first, the arguments are saved in fields and the
        // dialog's CollectUsernameEvent resumes registration; otherwise registration starts at
        // once.
        if (ContactCollectionFragment.isNeeded(account)) {
            savedFirstName = firstName
            savedLastName = lastName
            savedPersonalId = personalId
            selectedAccount = account
            val dialog = ContactCollectionFragment.newInstance(account)
            dialog.show(childFragmentManager, dialog.getClassName())
        } else {
            registerMigrationAccount(firstName, lastName, personalId, account)
        }
    }

    private fun scheduleBiometricPrompt() {
        val biometricData = storage.sessionInfo
        // Shown only when biometrics were enabled earlier and the device runs Android N (API 24)
        // or later; the prompt appears 300 ms later.
        if (!biometricData.isBiometricEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        handler.postDelayed({ showBiometricPrompt(biometricData) }, 300L)
    }

    private fun showBiometricPrompt(biometricData: BiometricData) {
        // The delayed runnable may fire after the fragment is detached; returning here avoids
        // requireActivity throwing.
        if (getActivity() == null) {
            return
        }
        // The stored blob is handed to the authenticator; on success result.data is split by
        // splitCredentials into the username and password passed to login.
        authBiometric.authenticate(
            requireActivity(),
            getString(R.string.autentificare_biometric),
            getString(R.string.biometric_subtitle),
            getString(R.string.biometric_description),
            biometricData.data ?: "",
        ) { result: BiometricPromptResult ->
            if (result.success) {
                val credentials = BasicAuthUtils.splitCredentials(result.data ?: "")
                login(credentials.first, credentials.second)
            } else {
                // A failed or cancelled prompt logs the session out of storage.
                storage.logout()
            }
        }
    }

    /**
     * @see ApiOperation.GetConsentsUser
     */
    private fun fetchConsents(token: UserToken?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchConsents(token)
            }
            return
        }
        showProgress()
        val request = GetConsentsUserRequest()
        // The !! throws on a null token.
        request.enelId = token!!.enelid
        request.group = "39"
        object : RetryingServiceTask<GetConsentsUserResponse>(
            activity,
            storage,
            ApiOperation.GetConsentsUser,
            request,
            GetConsentsUserResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(response: GetConsentsUserResponse?) {
                handleConsentsResponse(response)
            }
        }.execute()
    }

    // Removes and returns the first account matching the typed username.
    private fun findAccountByLogin(accounts: ArrayList<Account>?): Account? {
        // Compares the untrimmed field text, while login uses trimmed text, so surrounding spaces
        // stop a match.
        val loginKey = binding.etUsername.text.toString()
        val iterator = accounts!!.iterator()
        while (iterator.hasNext()) {
            val account = iterator.next()
            if (loginKey == account.email || loginKey == account.phoneNumber) {
                iterator.remove()
                return account
            }
        }
        return null
    }

    /**
     * @see ApiOperation.GetProfileAccount
     */
    private fun fetchProfileAccount(token: UserToken?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchProfileAccount(token)
            }
            return
        }
        showProgress()
        val tokenData = token!!
        // The flag is set from cros_user before the request and forced to true if the request
        // fails.
        AppConstants.enabled = !TextUtils.isEmpty(tokenData.cros_user)
        val request = GetProfileAccountRequest()
        request.enelId = tokenData.enelid
        object : RetryingServiceTask<GetProfileAccountResponse>(
            activity,
            storage,
            ApiOperation.GetProfileAccount,
            request,
            GetProfileAccountResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                AppConstants.enabled = true
                handleFault(fault)
            }

            override fun onSuccess(successValue: GetProfileAccountResponse) {
                handleProfileResponse(successValue)
            }
        }.execute()
    }

    /**
     * @see ApiOperation.RegisterMigrationAccount
     */
    private fun registerMigrationAccount(firstName: String?, lastName: String?, personalId: String?, account: Account?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                registerMigrationAccount(firstName, lastName, personalId, account)
            }
            return
        }
        showProgress()
        val request = RegisterMigrationAccountRequest()
        // When both email and phone are present, the phone branch runs last, so the method ends up
        // "sms" and both values are sent; with neither, no method is set.
        if (!TextUtils.isEmpty(account!!.email)) {
            request.email = account.email
            request.accountValidationMethod = "email"
        }
        if (!TextUtils.isEmpty(account.phoneNumber)) {
            request.phone = account.phoneNumber
            request.accountValidationMethod = "sms"
        }
        val token = storage.userToken!!
        // The same personalId goes into cnp for personal tokens and into cui for business ones.
        if (token.isPersonalAccount) {
            request.cnp = personalId
        } else if (token.isBusinessAccount) {
            request.cui = personalId
        }
        // Both password fields come from the untrimmed password input, and the accept flags below
        // are always sent as true.
        request.password = binding.etPassword.text.toString()
        request.password2 = binding.etPassword.text.toString()
        request.firstName = firstName
        request.lastName = lastName
        request.exuid = storage.userToken!!.exuid
        request.accept_gdpr = true
        request.accept_tc = true
        object : RetryingServiceTask<RegisterMigrationAccountResponse>(
            activity,
            storage,
            ApiOperation.RegisterMigrationAccount,
            request,
            RegisterMigrationAccountResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: RegisterMigrationAccountResponse) {
                // A successful registration requests an autologin token, whose response re-enters
                // the chain through onTokenResponse.
                proceedAfterRegister()
            }
        }.execute()
    }

    private fun proceedAfterRegister() {
        showContent()
        fetchMigrationAutologinToken()
    }

    /**
     * @see ApiOperation.GetUserSalesCampaigns
     */
    private fun fetchSalesCampaigns() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchInfoClient()
            }
            return
        }
        showProgress()
        object : RetryingServiceTask<GetUserSalesCampaignsResponse>(
            activity,
            storage,
            ApiOperation.GetUserSalesCampaigns,
            EmptyRequest(),
            GetUserSalesCampaignsResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: GetUserSalesCampaignsResponse) {
                handleSalesCampaignsResponse(successValue)
            }
        }.execute()
    }

    /**
     * @see ApiOperation.InfoClient
     */
    private fun fetchInfoClient() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchInfoClient()
            }
            return
        }
        showProgress()
        object : RetryingServiceTask<InfoClientResponse>(
            activity,
            storage,
            ApiOperation.InfoClient,
            EmptyRequest(),
            InfoClientResponse::class.java,
        ) {
            override fun onFail(fault: Fault) {
                handleFault(fault)
            }

            override fun onSuccess(successValue: InfoClientResponse) {
                handleInfoClientResponse(successValue)
            }
        }.execute()
    }

    /**
     * Returns true as soon as any account has isEnelId set; a null list throws at the !!.
     */
    private fun hasEnelIdAccount(accounts: ArrayList<Account>?): Boolean {
        for (account in accounts!!) {
            if (account.isEnelId) {
                return true
            }
        }
        return false
    }

    private fun onTokenReceived(token: UserToken, username: String, password: String) {
        // A response that arrives while the fragment is hidden is dropped: no token is stored and
        // the flow stops.
        if (!isVisible) {
            return
        }
        storage.setUserToken(token)
        // The auth header saved here includes the password; onAuthTokenSaved may later replace it
        // with one built from an empty password.
        AppPreferences.setUserAuth(context, BasicAuthUtils.buildAuthHeader(username, password))
        val biometricData = storage.sessionInfo
        // With biometrics on and data already stored, the flow goes straight on. With biometrics
        // on but no data, it first encrypts "username:password" through the dialog controller, and
        // success and failure both continue the login.
        if (biometricData.isBiometricEnabled) {
            if (biometricData.hasData()) {
                proceedAfterLogin()
            } else {
                bioDialogs.authenticate(
                    "$username:$password",
                    { result -> onAuthTokenSaved(result.data ?: "", username) },
                    { proceedAfterLogin() },
                )
            }
            return
        }
        // Without biometrics, an active keep-session flag is cleared first, so the enable offer is
        // shown once for that flag; declining it still continues the login.
        if (storage.isKeepSessionAlive) {
            storage.setKeepMeLoggedIn(false)
            bioDialogs.showEnableDialog(
                {
                    bioDialogs.checkAvailability(
                        {
                            bioDialogs.authenticate(
                                "$username:$password",
                                { result -> onAuthTokenSaved(result.data ?: "", username) },
                                { proceedAfterLogin() },
                            )
                        },
                        { errorCode ->
                            if (errorCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                                bioDialogs.showSetupDialog { proceedAfterLogin() }
                            } else {
                                proceedAfterLogin()
                            }
                        },
                    )
                },
                { proceedAfterLogin() },
            )
        } else {
            proceedAfterLogin()
        }
    }

    private fun setupLoginForm() {
        // Restores the stored username key, clears the password and checks keep-me-signed-in by
        // default.
        binding.etUsername.filters = arrayOf<InputFilter>(UsernameInputFilter())
        binding.btnLogin.visibility = View.VISIBLE
        binding.loadingView.progress.visibility = View.GONE
        binding.etUsername.setText(storage.userAuthKey)
        binding.etPassword.setText(null)
        binding.layKeepMeSignedIn.setTouchable(true)
        binding.layKeepMeSignedIn.isChecked = true
    }

    /**
     * Guarded by isVisible, so network callbacks that arrive while the fragment is hidden leave
     * the view unchanged.
     */
    private fun showContent() {
        if (isVisible) {
            binding.btnLogin.visibility = View.VISIBLE
            binding.loadingView.progress.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.btnLogin.visibility = View.GONE
            binding.loadingView.progress.visibility = View.VISIBLE
            // Starting a request clears only the password error; any username error stays until
            // validateUsername runs again.
            binding.etPasswordInputLayout.error = null
        }
    }

    private fun handleLoginClicked() {
        // Validation reads the raw text, while the values sent are trimmed of whitespace and
        // control characters (every char up to ' ').
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                handleLoginClicked()
            }
            return
        }
        if (validateUsername()) {
            val username = binding.etUsername.text.toString().trim { it <= ' ' }
            val password = binding.etPassword.text.toString().trim { it <= ' ' }
            login(username, password)
        }
    }

    private fun handleCreateAccountClicked() {
        // Tracked before the network check, so every tap and every retry is counted.
        analytics.track(PageViewFactory.createAccountPage())
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                handleCreateAccountClicked()
            }
        } else {
            Navigator.showCreateAccount(activity)
        }
    }

    private fun validateUsername(): Boolean {
        val username = binding.etUsername.text.toString()
        // Email-like input goes through email validation; otherwise input that passes
        // hasMoreThanEightDigits goes through phone validation, and anything else gets the generic
        // invalid-username message.
        if (AccountTextUtils.isEmailLike(username)) {
            val result = AccountTextUtils.validateEmail(activity, username)
            if (result.isValid) {
                binding.etUsernameInputLayout.error = null
                return true
            }
            binding.etUsernameInputLayout.error = result.errorMessage
        } else if (AccountTextUtils.hasMoreThanEightDigits(username)) {
            val result = AccountTextUtils.validatePhoneNumber(activity, username)
            if (result.isValid) {
                binding.etUsernameInputLayout.error = null
                return true
            }
            binding.etUsernameInputLayout.error = result.errorMessage
        } else {
            binding.etUsernameInputLayout.error = getString(R.string.invalid_username)
        }
        return false
    }

    /**
     * tag() gives callers the simple class name.
     */
    companion object {
        private val TAG: String = AuthenticationFragment::class.java.simpleName

        fun tag(): String = TAG
    }
}
