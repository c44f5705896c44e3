/*
 * A screen where the user confirms a password to link an account, driven by a chain of two service
 * calls. Submitting first requests a token with a Basic auth header. The fragment stores the first
 * returned token, then sends the association request with the chosen exuid and password. When that
 * also returns a token, it stores it and posts an AccountAssociationEvent on the Otto bus. Every
 * handler reads the AssociateParams kept under the "params" argument key, which associateAccount
 * rewrites with the password before the second call. Any failure restores the form and shows an
 * error dialog.
 */
package account.associate

import app.navigation.Navigator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.requests.AssociateMigrationAccountToEnelIdRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import app.authentication.DialogArgs
import app.authentication.RecoverPasswordDialog
import app.common.ui.BaseBalanceFragment
import app.common.ui.SimpleTextWatcher

class AssociateAccountFragment2 : BaseBalanceFragment(R.layout.fragment_associate_account) {
    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding(FragmentBindingFactory(), emptyVbCallback())

    /**
     * Injection must happen here, before onCreate, because onCreate registers with eventBus and
     * the lateinit field would throw if it were still unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment stays registered from onCreate until onDestroy, so it spans the whole
        // fragment lifetime rather than only the time its view exists.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Without params the toolbar is left unchanged. Otherwise the title is formatted with the
        // position in a sequence, for example index 2 and total 3.
        val params = arguments?.getSerializable("params") as AssociateParams? ?: return
        val act = activity as MainActivity? ?: return
        act.setLogoVisible(false)
        act.setBackButtonVisible(true)
        act.setTitleText(true, getString(R.string.associate_account_title, params.index, params.total))
        act.applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
        act.applyElevation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindParams()
        addValidationWatchers()

        binding.btnRecoverPassword.onClick { onRecoverPassword() }
        binding.btnAssociate.onClick { submit() }
        binding.btnLater.onClick { onLater() }
    }

    private fun showForm() {
        // The isVisible guard lets network callbacks that arrive after the screen is hidden or
        // detached skip touching the views.
        if (isVisible) {
            binding.btnAssociate.visibility = View.VISIBLE
            binding.progressLayout.progressContainer.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.btnAssociate.visibility = View.GONE
            binding.progressLayout.progressContainer.visibility = View.VISIBLE
        }
    }

    private fun associateAccount(params: AssociateParams, token: UserToken) {
        // The retry dialog reruns this same step with the same params and token, so a retry does
        // not ask for a new token.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> associateAccount(params, token) }
            return
        }

        showProgress()

        // A password already kept in params is reused. Otherwise the typed text is taken with
        // every char at or below a space trimmed from both ends, for example "  abc\n" becomes
        // "abc".
        val masterPassword = if (TextUtils.isEmpty(params.password)) {
            binding.etPassword.text.toString().trim { it <= ' ' }
        } else {
            params.password
        }

        // The old account joins the Enel ID account, whose username and password are sent.
        val username = params.enelUsername
        // For an Enel ID account the exuid comes from the token just obtained, otherwise from the
        // params passed in, or, when they have none (no master account yet), from the token of the
        // old account just logged in.
        val exuid = if (params.isEnelId) token.exuid else params.exuid ?: token.exuid

        // Writing the password into params and replacing the arguments means later reads of
        // "params", such as in onLater, see it.
        params.password = masterPassword
        val arguments = Bundle()
        arguments.putSerializable("params", params)
        setArguments(arguments)

        val request = AssociateMigrationAccountToEnelIdRequest()
        request.exuid = exuid
        request.username = username
        request.password = masterPassword

        // The callback keeps this fragment plus the exuid and password, which it hands back to
        // handleTokenResponse on success.
        AssociateAccountCallback(activity, storage, ApiOperation.AssociateMigrationAccountToEnelId, request, GetTokenResponse::class.java, this, exuid, masterPassword).execute()
    }

    private fun requestToken(params: AssociateParams) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> requestToken(params) }
            return
        }

        showProgress()

        // The username is the Enel ID one or the old account's, depending on isEnelId. The !!
        // throws if the chosen one is null.
        val username = if (params.isEnelId) params.enelUsername else params.username
        val password = binding.etPassword.text.toString().trim { it <= ' ' }

        val request = GetTokenRequest()
        request.userAuthentication = BasicAuthUtils.buildAuthHeader(username!!, password)

        // GetTokenCallback carries params so handleAssociateResponse can continue with
        // associateAccount.
        GetTokenCallback(activity, storage, ApiOperation.GetToken, request, GetTokenResponse::class.java, this, params).execute()
    }

    /**
     * Hides the keyboard, checks the network, and starts the token request. If params are missing,
     * nothing happens.
     */
    private fun submit() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
            return
        }

        if (isValid) {
            val params = arguments?.getSerializable("params") as AssociateParams? ?: return
            requestToken(params)
        }
    }

    /**
     * For an Enel ID flow, skipping posts an AccountAssociationEvent with the success flag false
     * and no Enel password or exuid. Otherwise, including when params are missing, it navigates
     * back.
     */
    fun onLater() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> onLater() }
            return
        }

        val params = arguments?.getSerializable("params") as AssociateParams?

        if (params != null && params.isEnelId) {
            eventBus.post(AccountAssociationEvent(params.username, params.password, params.enelUsername, null, null, false))
        } else {
            Navigator.goBack(activity)
        }
    }

    /**
     * Opens the recover-password dialog prefilled with the same username that requestToken would
     * use.
     */
    fun onRecoverPassword() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> onRecoverPassword() }
            return
        }

        val params = arguments?.getSerializable("params") as AssociateParams? ?: return

        val username = if (params.isEnelId) params.enelUsername else params.username

        val args = DialogArgs()
        args.username = username

        val dialog = RecoverPasswordDialog.newInstance(args)
        dialog.show(requireFragmentManager(), RecoverPasswordDialog.TAG)
    }

    /**
     * Restores the form and marks both fields with the validation message. The error dialog is
     * shown even when the fragment is not visible.
     */
    internal fun showFault(fault: Fault) {
        showForm()

        if (isVisible) {
            binding.tilUsername.error = getString(R.string.txt_validate_message)
            binding.tilPassword.error = getString(R.string.txt_validate_message)
        }

        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    /**
     * The Enel password is read from the field only for an Enel ID flow with a visible screen, and
     * it is untrimmed, unlike the password used by associateAccount. The event is posted with the
     * success flag true.
     */
    private fun requestAssociation(enelId: String?, username: String?, exuid: String?, password: String?) {
        showForm()

        val params = arguments?.getSerializable("params") as AssociateParams?
        var enelPassword: String? = null

        if (params != null && params.isEnelId && isVisible) {
            enelPassword = binding.etPassword.text.toString()
        }

        eventBus.post(AccountAssociationEvent(username, password, enelId, enelPassword, exuid, true))
    }

    /**
     * Called by GetTokenCallback on success. Only the first row is used. A null response, null
     * rows or empty rows show a blank Fault instead. The !! throws if the first row is null.
     */
    internal fun handleAssociateResponse(response: GetTokenResponse?, params: AssociateParams) {
        if (response != null && response.Rows != null && response.Rows.isNotEmpty()) {
            val token = response.Rows[0]
            storage.setUserToken(token)
            associateAccount(params, token!!)
        } else {
            showFault(Fault())
        }
    }

    /**
     * Called by AssociateAccountCallback on success. The returned token replaces the one stored by
     * handleAssociateResponse. The exuid and password are the values that were sent in the
     * association request.
     */
    internal fun handleTokenResponse(response: GetTokenResponse?, exuid: String?, password: String?) {
        if (response != null && response.Rows != null && response.Rows.isNotEmpty()) {
            val token = response.Rows[0]
            storage.setUserToken(token)

            val params = arguments?.getSerializable("params") as AssociateParams?
            val enelId = params?.enelUsername
            val username = params?.username

            requestAssociation(enelId, username, exuid, password)
        } else {
            showFault(Fault())
        }
    }

    /**
     * Resets the form to its non-progress state. If the username passes the email check or the
     * phone check, it is shown masked and the field is locked. When both checks pass, the phone
     * masking is applied last and wins.
     */
    private fun bindParams() {
        binding.btnAssociate.visibility = View.VISIBLE
        binding.progressLayout.progressContainer.visibility = View.GONE
        val params = arguments?.getSerializable("params") as AssociateParams?
        val context = context

        if (params != null && context != null) {
            val username = if (params.isEnelId) params.enelUsername else params.username

            if (AccountTextUtils.validateEmail(context, username).isValid()) {
                binding.etUsername.setText(AccountTextUtils.maskEmail(username))
                binding.etUsername.isEnabled = false
            }

            if (AccountTextUtils.validatePhoneNumber(context, username).isValid()) {
                binding.etUsername.setText(AccountTextUtils.maskAllButLastTwo(username))
                binding.etUsername.isEnabled = false
            }

            if (params.isEnelId) {
                binding.tilPassword.hint = getString(R.string.password)
            } else {
                binding.tilPassword.hint = getString(R.string.master_account_password)
            }
        }
    }

    /**
     * Each field shows an error while it is empty and clears it as soon as it has any text.
     */
    fun addValidationWatchers() {
        val emailWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tilUsername.error = getString(R.string.invalid_username)
                } else {
                    binding.tilUsername.error = null
                }
            }
        }
        binding.etUsername.addTextChangedListener(emailWatcher)

        val passwordWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tilPassword.error = getString(R.string.txt_validate_message)
                } else {
                    binding.tilPassword.error = null
                }
            }
        }
        binding.etPassword.addTextChangedListener(passwordWatcher)
    }

    private val isValid: Boolean
        get() {
            return true
        }

    companion object {
        val TAG: String = AssociateAccountFragment2::class.java.simpleName

        /**
         * Stores params under "params", the key every handler reads. A null params is accepted,
         * and most handlers then return early.
         */
        fun newInstance(params: AssociateParams?): AssociateAccountFragment2 {
            val fragment = AssociateAccountFragment2()

            val arguments = Bundle()
            arguments.putSerializable("params", params)
            fragment.setArguments(arguments)

            return fragment
        }
    }
}
