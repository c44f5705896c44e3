/*
 * Runs a migration flow where the user picks one of several accounts, links the others to a master
 * account one by one, and then finishes logging in. The flow's state is a MigrateParams object
 * kept in the fragment arguments under "params"; every step reads it from there and writes changes
 * back as a new Bundle. Continue runs proceedMigration, which registers first if needsRegistration
 * is set, and otherwise sends the checked account to an association or payment-info screen. Bus
 * events from those screens remove the handled account and either continue or start the login
 * chain: token, last accessed location, consumption locations, client info, saved credentials,
 * LoginEvent(true). Each network step shows a retry dialog when offline, and any service fault
 * posts LoginEvent(false).
 */
package app.migrate

import account.associate.AccountAssociationEvent
import account.associate.AssociateParams
import account.associate.AssociatedEvent
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.authentication.LoginEvent
import app.binding.FragmentMigrateAccountsBinding
import app.common.ui.BaseBalanceFragment
import app.navigation.Navigator
import app.session.AppPreferences
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.requests.RegisterMigrationAccountRequest
import com.melnetro.myenel.common.service.responses.Account
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.service.responses.LastAccessedConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.RegisterMigrationAccountResponse
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import consents.SetConsentsFragment
import javax.inject.Inject

// Fragment for handling the migration of slave accounts and associating them with a master account.
open class MigrateAccountsFragment : BaseBalanceFragment(R.layout.fragment_migrate_accounts) {

    /**
     * Handles an AssociatedEvent from the association screens by closing that screen, dropping the
     * linked account and moving on. Once the list is empty the login chain starts; otherwise the
     * next checked account is submitted.
     */
    @Subscribe
    fun onAccountAssociated(event: AssociatedEvent) {
        // Without stored params there is nothing to update, so the event is ignored.
        val params = arguments?.getSerializable("params") as MigrateParams? ?: return
        // The stored exuid is replaced only when the event carries a non-empty one; otherwise the
        // earlier value stays.
        if (!TextUtils.isEmpty(event.exuid)) {
            params.exuid = event.exuid
        }

        // Go back to the previous screen
        Navigator.goBack(activity)

        // Remove slave account from the list shown in the adapter
        val accounts = params.accounts!!
        // Matches the event username against each account's email or phone number, not against its
        // username field.
        removeAccountMatching(accounts, event.username)

        // Check the first one in list(if any)
        if (!accounts.isEmpty()) {
            // The first remaining account is checked, so submitCheckedAccount picks it on the next
            // proceedMigration.
            accounts[0].isChecked = true
        }

        // Save in state
        val stateBundle = Bundle()
        stateBundle.putSerializable("params", params)
        // Writing the params back into arguments means later reads of "params" see the shortened
        // list.
        arguments = stateBundle

        val adapter = this.adapter
        if (adapter != null) {
            // Points the adapter at the same list so the removed account disappears from the
            // screen.
            adapter.accounts = accounts
        }
        // After removing the account, if the list is empty we fetch token again
        if (accounts.isEmpty()) {
            // With no accounts left to link, the flow moves on to login, starting with the token
            // request.
            fetchToken()
        } else {
            // Submits the newly checked account right away, which opens the next association
            // screen.
            proceedMigration()
        }
    }

    /**
     * Handles an AccountAssociationEvent the same way as the other handler, and also covers the
     * case where the current user was linked as a slave of another master. It additionally copies
     * the updated list back into params.
     */
    @Subscribe
    fun onAccountAssociated(event: AccountAssociationEvent) {
        val params = arguments?.getSerializable("params") as MigrateParams? ?: return
        val masterAccount = this.masterAccount
        // The switch applies only when a master account was found and the event's slave username
        // equals the username in params.
        if (masterAccount != null && event.slaveUsername == params.username) {
            // The current user was associated as a slave: remove the master from the list
            // and switch params to the new master's credentials

            val accounts = params.accounts
            // Uses the master's username as the match key, which is compared against email and
            // phone number like any other removal.
            removeAccountMatching(accounts, masterAccount.username)

            // exuid and enelId come from the token that onTokenLoaded stored in session storage.
            params.exuid = storage.userToken?.exuid
            params.enelId = storage.userToken?.enelid
            params.username = event.masterUsername
            params.password = event.password
            // When the master has no legacyChannel, a fixed channel string is used instead.
            params.legacyChannel = masterAccount.legacyChannel?.let { it } ?: "ENEL_ROMANIA"

            // Also save new exuid
            params.exuid = event.exuid
        }

        // Go back to the previous screen
        Navigator.goBack(activity)

        // Remove slave account from the list shown in the adapter
        val accounts = params.accounts!!
        removeAccountMatching(accounts, event.slaveUsername)

        // Check the first one in list(if any)
        if (!accounts.isEmpty()) {
            accounts[0].isChecked = true
        }

        // Keeps params.accounts pointing at the list that was just edited before params is saved.
        params.accounts = accounts

        // Save in state
        val stateBundle = Bundle()
        stateBundle.putSerializable("params", params)
        arguments = stateBundle

        if (adapter != null) {
            // Gives the adapter the edited list so the linked account is gone from the screen.
            adapter!!.accounts = accounts
        }

        // After removing the account, if the list is empty we fetch token again
        if (accounts.isEmpty()) {
            fetchToken()
        } else {
            proceedMigration()
        }
    }

    /**
     * Injected in onAttach, so it can't be used before the fragment is attached.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Set in setupList from the binding; it only hosts the adapter.
     */
    private var listView: ListView? = null
    /**
     * Created once in initAdapter and kept for the fragment's lifetime. Its accounts list starts
     * as null, which refreshAccountsView uses to tell that the list still has to be filled.
     */
    private var adapter: AccountsAdapter? = null

    /**
     * Set to the first account with isEnelId. When non-null, the selection is locked, Continue
     * opens payment info instead of association, and the Later button reads "authentication" and
     * goes to the root.
     */
    private var masterAccount: Account? = null

    /**
     * The view binding delegate is only usable between view creation and destruction, which is why
     * showLoading and showContent check isVisible first.
     */
    private val binding: FragmentMigrateAccountsBinding by viewBinding(
        FragmentMigrateAccountsBinding::bind
    )

    /**
     * Injection has to happen here, before onCreate registers eventBus and before any step reads
     * storage.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication)
            .applicationComponent.inject(this)
        // The adapter exists before the view, so setupList can attach it in onViewCreated.
        initAdapter(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy. The handlers therefore still
        // receive events while the association screens are shown on top of this one.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Each time this screen comes back into view it hides the logo, shows a back button, sets the
     * title and restyles the status bar on the hosting MainActivity. Under any other activity it
     * does nothing.
     */
    override fun onResume() {
        super.onResume()

        val activity = this.activity as MainActivity? ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.migrate_accounts)

        activity.applyStatusBarStyle(
            resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark)
        )
        // applyElevation is called after the status bar style is applied.
        activity.applyElevation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupList must run before refreshAccountsView so the adapter is already on the ListView
        // when its data changes.
        setupList()
        // setupButtons hides the content; the refreshAccountsView call that follows shows it
        // again.
        setupButtons()

        // Fills the list on first display and sets the message and button text that depend on
        // masterAccount.
        refreshAccountsView()
    }

    /**
     * Shows the content and fills the adapter from params once. It then picks the instruction text
     * and Later button label based on whether a master account exists.
     */
    private fun refreshAccountsView() {
        // Show content
        binding.layContent.visibility = View.VISIBLE
        binding.progressWheel.root.visibility = View.GONE

        // Check if we have an adapter with a "null" list and if so attempt to populate it
        val params = arguments?.getSerializable("params") as MigrateParams?
        val adapter = this.adapter
        // Runs only while the adapter has no list yet. After the first fill, or after an event
        // handler sets the list, this block is skipped.
        if (adapter != null && adapter.accounts == null && params != null) {
            // Returns the first account flagged isEnelId, or null if none is.
            fun findEnelIdAccount(accounts: List<Account>): Account? {
                for (account in accounts) {
                    if (account.isEnelId) {
                        return account
                    }
                }
                return null
            }

            // Look for the master account (the EnelID one) if we don't have it yet.
            if (masterAccount == null) {
                // Looked up only once; a master found earlier stays even if params changes.
                masterAccount = findEnelIdAccount(params.accounts)
            }

            // If we found one, reorder them in list
            if (masterAccount != null) {
                // Moves the master to the top. For example, [A, M, B] becomes [M, A, B], so the
                // check on index 0 falls on the master.
                params.accounts.remove(masterAccount)
                params.accounts.add(0, masterAccount!!)
            }

            // If there is at least one account from list, mark it as selected by
            // default
            if (!params.accounts.isEmpty()) {
                // Starts with one account checked, so Continue has something to submit without any
                // user input.
                params.accounts[0].isChecked = true
            }

            // Save in state
            val stateBundle = Bundle()
            stateBundle.putSerializable("params", params)
            arguments = stateBundle

            adapter.accounts = params.accounts
            adapter.notifyDataSetChanged()
        }

        // Set appropriate text instructions according to master account
        binding.tvMessage.text = masterAccount?.let {
            // Shows the master's masked username, or an empty string if it has none. Without a
            // master, the params username goes into the other message.
            getString(R.string.has_master_account, it.maskedUsername ?: "")
        } ?: getString(R.string.no_master_account, params?.username ?: "")

        // Set text for appropriate button
        if (masterAccount != null) {
            // With a master account, the Later button leads to the supply info screen (see
            // openAccountSettings); otherwise it just goes back.
            binding.btnLater.setText(R.string.authentication)
        } else {
            binding.btnLater.setText(R.string.later)
        }
    }

    private fun setupList() {
        listView = binding.lvAccounts
        listView?.adapter = adapter
    }

    private fun setupButtons() {
        // Later leaves the flow without linking anything.
        binding.btnLater.onClick {
            openAccountSettings()
        }

        binding.btnContinue.onClick {
            // Continue starts or resumes the migration from its current step.
            proceedMigration()
        }

        // Both the content and the progress wheel start hidden; refreshAccountsView shows the
        // content again.
        binding.layContent.visibility = View.GONE
        binding.progressWheel.root.visibility = View.GONE
    }

    private fun onConsumptionLocationsLoaded(
        response: ConsumptionLocationsAssociatedResponse?
    ) {
        // Save consumption locations
        val consumptionLocations = response?.consumptionPoints ?: emptyList()
        // A null response stores an empty list. The list is copied into a new ArrayList before it
        // is stored.
        storage.setConsumptionPoints(ArrayList(consumptionLocations))

        // Fetch info client to complete step
        fetchInfoClient()
    }

    private fun onInfoClientLoaded(response: InfoClientResponse?) {
        // Save info client
        storage.infoClient = response?.infoClient

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return

        // Save the user's credentials
        val username = params.username
        val password = params.password
        // The header is built from whatever credentials params holds now, which are the master's
        // after an AccountAssociationEvent switch. A null username or password throws here.
        val userAuth = BasicAuthUtils.buildAuthHeader(username!!, password!!)
        AppPreferences.setUserAuth(context, userAuth)

        // Logged in
        onMigrationDone()
    }

    private fun onLastAccessedLoaded(
        response: LastAccessedConsumptionLocationResponse?
    ) {
        // Show content back after we're done
        showContent()

        // Save last accessed consumption location
        storage.setConsumptionId(response?.idConsumptionLocation)

        // Third step of the login chain after the token and last accessed location.
        fetchConsumptionLocations()
    }

    private fun onTokenLoaded(response: GetTokenResponse?) {
        // Save user token
        storage.userToken = response?.Rows?.getOrNull(0)
        fetchLastAccessedLocation()
    }

    /**
     * After a successful registration, clears the needsRegistration flag and keeps the returned
     * enelId. It then re-runs proceedMigration, which now goes on to submit the checked account.
     */
    private fun onRegisterMigrationLoaded(response: RegisterMigrationAccountResponse?) {
        // Show content back after we're done
        showContent()

        // If params is missing, the null assignments below are skipped and a null value is stored
        // under "params".
        val params = arguments?.getSerializable("params") as MigrateParams?

        // Also set needsRegistration to false so we can continue with migration flow
        params?.needsRegistration = false

        // We will need this for last steps
        params?.enelId = response?.enelid

        // Save update params
        val stateBundle = Bundle()
        stateBundle.putSerializable("params", params)
        arguments = stateBundle

        // Because needsRegistration is now false, this call cannot loop back into registration.
        proceedMigration()
    }

    /**
     * The retry handlers each re-run the step that failed for lack of network; the dialog and
     * button index are not used.
     */
    private fun onContinueRetry(dialog: DialogInterface, which: Int) {
        proceedMigration()
    }

    private fun onRegisterRetry(dialog: DialogInterface, which: Int) {
        registerMigrationAccount()
    }

    private fun onConsumptionLocationsRetry(dialog: DialogInterface, which: Int) {
        fetchConsumptionLocations()
    }

    private fun onTokenRetry(dialog: DialogInterface, which: Int) {
        fetchToken()
    }

    private fun onLastAccessedRetry(dialog: DialogInterface, which: Int) {
        fetchLastAccessedLocation()
    }

    private fun onInfoClientRetry(dialog: DialogInterface, which: Int) {
        fetchInfoClient()
    }

    /**
     * Entry point from the Continue button and both bus handlers. Registration always comes before
     * account submission.
     */
    fun proceedMigration() {
        // Offline, nothing is sent; the retry dialog calls proceedMigration again.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // If user needs registration, do that before choosing account
            val params = arguments?.getSerializable("params") as MigrateParams?
            if (params?.needsRegistration == true) {
                registerMigrationAccount()
            } else {
                submitCheckedAccount()
            }
        } else {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onContinueRetry(dialog, which)
            }
        }
    }

    /**
     * Submits the first checked account; the return inside the inline forEach leaves the whole
     * function, so fetchToken is skipped. If nothing is checked, or there is no adapter or list,
     * the flow goes straight to login.
     */
    private fun submitCheckedAccount() {
        adapter?.accounts?.forEach { account ->
            if (account.isChecked) {
                associateAccount(account)
                return
            }
        }

        fetchToken()
    }

    /**
     * Builds the parameters for the next screen from params and the chosen account. It opens
     * association when there is no master account and payment info when there is one.
     */
    private fun associateAccount(account: Account) {
        val params = arguments?.getSerializable("params") as MigrateParams?
        if (params == null) {
            return
        }

        // Without a master, the chosen account is linked under the current user's credentials.
        if (masterAccount == null) {
            // If we don't have a master account we will advance to next step(Associate)
            val associateRequest = AssociateParams()
            associateRequest.username = account.username
            associateRequest.enelId = params.enelId
            associateRequest.legacyChannel = params.legacyChannel
            associateRequest.enelUsername = params.username
            associateRequest.password = params.password
            associateRequest.total = params.position
            // index is the 1-based step number out of total. With position 4 and 4 accounts left,
            // index is 1; with 1 left, it is 4.
            associateRequest.index = params.position - (adapter?.count ?: 0) + 1
            Navigator.showNoticeDetail(activity, associateRequest)
        } else {
            // Otherwise we will show it with payment info(last step of migration)
            val username = (if (account.isEnelId) params.account.username else account.username)!!
            val paymentInfoParams = AssociateParams()
            // isEnelId is true only when the current params user is the master itself.
            paymentInfoParams.isEnelId = masterAccount?.username == params.username
            paymentInfoParams.exuid = params.exuid
            paymentInfoParams.enelUsername = masterAccount?.username
            // The password goes along only when the current user is the master; otherwise it is
            // null.
            paymentInfoParams.password = if (paymentInfoParams.isEnelId) params.password else null
            paymentInfoParams.username = username
            paymentInfoParams.total = params.position
            paymentInfoParams.index = params.position - (adapter?.count ?: 0) + 1
            Navigator.showPaymentInfo(activity, paymentInfoParams)
        }
    }

    /**
     * Sends a registration request built from params and the stored token's exuid. On success,
     * onRegisterMigrationLoaded resumes the flow.
     */
    private fun registerMigrationAccount() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()

            // Returns after the loading state is already shown if params is missing.
            val params = arguments?.getSerializable("params") as MigrateParams? ?: return

            val registerRequest = RegisterMigrationAccountRequest()
            // If both an email and a phone number are present, the phone check below overrides the
            // method to "sms" and both fields are sent.
            if (!TextUtils.isEmpty(params.account.email)) {
                registerRequest.email = params.account.email
                registerRequest.accountValidationMethod = "email"
            }
            if (!TextUtils.isEmpty(params.account.phoneNumber)) {
                registerRequest.phone = params.account.phoneNumber
                registerRequest.accountValidationMethod = "sms"
            }
            // The same password fills both password fields.
            registerRequest.password = params.password
            registerRequest.password2 = params.password
            registerRequest.firstName = params.firstName
            registerRequest.lastName = params.lastName
            registerRequest.cnp = params.cnp
            registerRequest.exuid = storage.userToken?.exuid
            // Both acceptance flags are always sent as true.
            registerRequest.accept_tc = true
            registerRequest.accept_gdpr = true

            // The task holds a reference to the fragment and calls back into it on success or on a
            // fault.
            RegisterMigrationTask(
                registerRequest,
                this@MigrateAccountsFragment,
                activity,
                storage,
                ApiOperation.RegisterMigrationAccount,
                RegisterMigrationAccountResponse::class.java
            ).execute()
        } else {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onRegisterRetry(dialog, which)
            }
        }
    }

    /**
     * Loads the consumption locations associated with the session. On success,
     * onConsumptionLocationsLoaded stores them and starts fetchInfoClient.
     */
    private fun fetchConsumptionLocations() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()
            val consLocsRequest = EmptyRequest()
            ConsumptionLocationsTask(
                consLocsRequest,
                this@MigrateAccountsFragment,
                activity,
                storage,
                ApiOperation.ConsumptionLocationsAssociatedV1,
                ConsumptionLocationsAssociatedResponse::class.java
            ).execute()
        } else {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onConsumptionLocationsRetry(dialog, which)
            }
        }
    }

    /**
     * Last network step of the login chain. An anonymous task routes success to onInfoClientLoaded
     * and faults to showFault.
     */
    private fun fetchInfoClient() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()
            val infoClientRequest = EmptyRequest()
            object : RetryingServiceTask<InfoClientResponse>(
                activity,
                storage,
                ApiOperation.InfoClient,
                infoClientRequest,
                InfoClientResponse::class.java
            ) {
                override fun onSuccess(response: InfoClientResponse?) {
                    onInfoClientLoaded(response)
                }

                override fun onError(fault: Fault) {
                    showFault(fault)
                }
            }.execute()
        } else {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onInfoClientRetry(dialog, which)
            }
        }
    }

    /**
     * Second step of the login chain; its result is handled by onLastAccessedLoaded.
     */
    private fun fetchLastAccessedLocation() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()
            val lastAccessedRequest = EmptyRequest()
            LastAccessedLocationTask(
                lastAccessedRequest,
                this@MigrateAccountsFragment,
                activity,
                storage,
                ApiOperation.LastAccessedConsumptionLocation,
                LastAccessedConsumptionLocationResponse::class.java
            ).execute()
        } else {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onLastAccessedRetry(dialog, which)
            }
        }
    }

    /**
     * Requests a token using Basic auth built from the params credentials, which starts the login
     * chain. It runs when the account list empties or when nothing is checked.
     */
    private fun fetchToken() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()
            // Returns after the loading state is already shown if params is missing.
            val params = arguments?.getSerializable("params") as MigrateParams? ?: return
            // Get token request
            val username = params.username
            val password = params.password

            val getRequest = GetTokenRequest()
            getRequest.userAuthentication = BasicAuthUtils.buildAuthHeader(username!!, password!!)

            GetTokenTask(
                getRequest,
                this@MigrateAccountsFragment,
                activity,
                storage,
                ApiOperation.GetToken,
                GetTokenResponse::class.java
            ).execute()
        } else {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onTokenRetry(dialog, which)
            }
        }
    }

    /**
     * Handles the Later button. With a master, it clears the back stack to the root and opens
     * supply info; without one, it just goes back.
     */
    fun openAccountSettings() {
        val activity = this.activity ?: return
        // With a master account, return to the root and open the supply info; otherwise go back
        if (masterAccount != null) {
            Navigator.popToRootImmediate(activity)
            Navigator.showSupplyInfo(activity)
        } else {
            Navigator.goBack(activity)
        }
    }

    /**
     * Final step. It marks the user logged in before posting LoginEvent(true), so the stored flag
     * is already set when subscribers receive the event.
     */
    protected fun onMigrationDone() {
        showContent()

        // Mark as logged in
        storage.markUserLoggedIn()

        // Broadcast event that user has been authenticated
        eventBus.post(LoginEvent(true))
    }

    /**
     * Network callbacks can arrive after the view is gone; the isVisible check keeps them from
     * using the binding then.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.btnContinue.visibility = View.GONE
            binding.btnLater.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    private fun showContent() {
        if (isVisible) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnLater.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    /**
     * Shared error path for every task. It restores the buttons, posts LoginEvent(false) and shows
     * the fault in an error dialog.
     */
    private fun showFault(fault: Fault) {
        showContent()
        eventBus.post(LoginEvent(false))
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    /**
     * onAttach can run more than once, so an existing adapter and its list are kept.
     */
    private fun initAdapter(activity: FragmentActivity?) {
        if (adapter == null) {
            // Every checkbox change in a row comes back through onAccountChecked.
            adapter = AccountsAdapter(activity) { account, isChecked ->
                onAccountChecked(account, isChecked)
            }
        }
    }

    /**
     * Keeps at most one account checked. For example, checking B while A is checked sets B and
     * clears A; unchecking the only checked account leaves none.
     */
    private fun onAccountChecked(account: Account, isChecked: Boolean) {
        // With a master account the selection can't be changed, only show a hint
        if (masterAccount != null) {
            // Show toast message
            Toast.makeText(
                context,
                R.string.associate_slave_to_master_info,
                Toast.LENGTH_LONG
            ).show()

            return
        }

        // Check status of element
        account.isChecked = isChecked

        // Get attached list
        val accounts = adapter?.accounts ?: emptyList<Account>()

        // Uncheck every other account
        accounts.forEach {
            // Compared with !=, so equality is decided by Account.equals.
            if (it != account) {
                it.isChecked = false
            }
        }

        // Update list
        adapter?.notifyDataSetChanged()
    }

    /**
     * Removes every account whose email or phone number equals the given name, so one call can
     * remove several rows. A null name removes each account with a null email or phone number.
     */
    private fun removeAccountMatching(
        accounts: MutableList<Account>,
        slaveUsername: String?
    ) {
        val iterator = accounts.iterator()
        while (iterator.hasNext()) {
            val account = iterator.next()
            if (slaveUsername == account.email || slaveUsername == account.phoneNumber) {
                iterator.remove()
            }
        }
    }

    /**
     * Creates instances and exposes the tag string.
     */
    companion object Factory {
        private val TAG: String = SetConsentsFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * Stores the params under the "params" key, which every step in the flow reads. A null
         * params is stored as-is, and most steps then return early.
         */
        fun create(params: MigrateParams?): MigrateAccountsFragment {
            val fragment = MigrateAccountsFragment()
            val args = Bundle()
            args.putSerializable("params", params)
            fragment.arguments = args
            return fragment
        }
    }

    // Service request for consumption locations task
    private class ConsumptionLocationsTask(
        request: EmptyRequest,
        private val fragment: MigrateAccountsFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<ConsumptionLocationsAssociatedResponse>
    ) : RetryingServiceTask<ConsumptionLocationsAssociatedResponse>(activity, session, operation, request, responseType) {

        /**
         * Hands the response to the fragment, which saves it and starts the client info request.
         */
        override fun onSuccess(response: ConsumptionLocationsAssociatedResponse?) {
            fragment.onConsumptionLocationsLoaded(response)
        }

        /**
         * Each nested task sends faults to the fragment's showFault.
         */
        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    // Service request for last accessed location task
    private class LastAccessedLocationTask(
        request: EmptyRequest,
        private val fragment: MigrateAccountsFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<LastAccessedConsumptionLocationResponse>
    ) : RetryingServiceTask<LastAccessedConsumptionLocationResponse>(activity, session, operation, request, responseType) {

        /**
         * Continues the chain with the last accessed location response.
         */
        override fun onSuccess(response: LastAccessedConsumptionLocationResponse?) {
            fragment.onLastAccessedLoaded(response)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    // Service request for token task
    private class GetTokenTask(
        request: GetTokenRequest,
        private val fragment: MigrateAccountsFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<GetTokenResponse>
    ) : RetryingServiceTask<GetTokenResponse>(activity, session, operation, request, responseType) {

        /**
         * Stores the token and starts the last accessed location step.
         */
        override fun onSuccess(response: GetTokenResponse?) {
            fragment.onTokenLoaded(response)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    // Service request for register migration task
    private class RegisterMigrationTask(
        request: RegisterMigrationAccountRequest,
        private val fragment: MigrateAccountsFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<RegisterMigrationAccountResponse>
    ) : RetryingServiceTask<RegisterMigrationAccountResponse>(activity, session, operation, request, responseType) {

        /**
         * Resumes the migration once the account has been registered.
         */
        override fun onSuccess(response: RegisterMigrationAccountResponse?) {
            fragment.onRegisterMigrationLoaded(response)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }
    }

}
