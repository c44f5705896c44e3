/*
 * Shows a screen for linking a legacy account, driven by a serialized GdprUpdatedEvent stored in
 * the fragment arguments under "params". Pressing associate runs two chained service calls: a
 * token request with a Basic auth header built from the event's username and the typed password,
 * then, when that returns a row, an association request carrying the exuid, enelid, legacy
 * credentials and channel. Results leave through the Otto bus as AssociatedEvent: true with the
 * exuid after association, false with a null exuid after "later". Each network-bound action first
 * checks connectivity and otherwise offers a retry dialog that calls the same method again. The
 * bus is injected in onAttach, registered in onCreate and unregistered in onDestroy, so injection
 * must happen before registration.
 */
package account.associate

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.authentication.DialogArgs
import app.authentication.RecoverPasswordDialog
import app.binding.FragmentAssociateAccountBinding
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.AssociateMigrationAccountRequest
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

class AssociateAccountFragment : BaseBalanceFragment(R.layout.fragment_associate_account) {

    /**
     * The binding is only usable while the view exists, which is why the progress helpers check
     * isVisible and associateAccount checks view before touching it.
     */
    private val binding by viewBinding { view: View -> FragmentAssociateAccountBinding.bind(view) }

    /**
     * Set by the injector in onAttach; since onAttach runs before onCreate, register finds the bus
     * initialised, whereas reading it earlier would throw for an uninitialised lateinit property.
     */
    @Inject lateinit var eventBus: Bus

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication)
            .applicationComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Returns without changing the toolbar when the arguments carry no params or the host is
        // not a MainActivity.
        val params = arguments?.getSerializable("params") as GdprUpdatedEvent? ?: return
        val activity = activity as MainActivity? ?: return

        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleText(true, getString(R.string.associate_account_title, params.accountNumber, params.accountCount))
        activity.applyStatusBarStyle(resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark))
        activity.applyElevation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        binding.run {
            btnLater onClick { onLaterClick() }
            btnRecoverPassword onClick { onRecoverPasswordClick() }
            btnAssociate onClick { onAssociateClick() }
        }

        // Starts every new view in the content state, with the associate button shown and the
        // loading view hidden.
        binding.btnAssociate.visibility = View.VISIBLE
        binding.progressWheel.loadingView.visibility = View.GONE

        val params = arguments?.getSerializable("params") as GdprUpdatedEvent?
        val context = context

        if (params != null && context != null) {
            // The email and phone checks run independently, so if a username passes both, the
            // phone masking runs second and overwrites the email masking. The field is disabled,
            // and the requests read the username from params, not from this masked text.
            if (AccountTextUtils.validateEmail(context, params.username).isValid) {
                binding.etUsername.setText(AccountTextUtils.maskEmail(params.username))
                binding.etUsername.isEnabled = false
            }

            if (AccountTextUtils.validatePhoneNumber(context, params.username).isValid) {
                binding.etUsername.setText(AccountTextUtils.maskAllButLastTwo(params.username))
                binding.etUsername.isEnabled = false
            }
        }
    }

    fun onAssociateClick() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Show retry dialog on no connection
            DialogHelper.showRetryDialog(activity,
                R.style.DialogTheme_Alert_Account) { _: DialogInterface, _: Int ->
                onAssociateClick()
            }
        } else if (canSubmit()) {
            requestToken()
        }
    }

    private fun canSubmit(): Boolean {
        return true
    }

    fun onLaterClick() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Show retry dialog on no connection
            DialogHelper.showRetryDialog(activity,
                R.style.DialogTheme_Alert_Account) { _: DialogInterface, _: Int ->
                onLaterClick()
            }
            return
        }

        // With no params nothing is posted; otherwise the event carries a null exuid and false.
        val params = arguments?.getSerializable("params") as GdprUpdatedEvent?
        params?.let {
            eventBus.post(AssociatedEvent(it.username, null, false))
        }

    }

    fun onRecoverPasswordClick() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Show retry dialog on no connection
            DialogHelper.showRetryDialog(activity,
                R.style.DialogTheme_Alert_Account) { _: DialogInterface, _: Int ->
                onRecoverPasswordClick()
            }
            return
        }

        val params = arguments?.getSerializable("params") as GdprUpdatedEvent? ?: return

        // Prefills the recovery dialog with the same username that this screen shows masked.
        val arguments = DialogArgs()
        arguments.username = params.username

        RecoverPasswordDialog
                .newInstance(arguments)
                .show(requireFragmentManager(), RecoverPasswordDialog.TAG)
    }

    private fun requestToken() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Show retry dialog on no connection
            DialogHelper.showRetryDialog(activity,
                R.style.DialogTheme_Alert_Account) { _: DialogInterface, _: Int ->
                requestToken()
            }
            return
        }

        // Progress stays visible until showContent runs on an empty token result or showFault runs
        // on an error.
        showProgress()
        val params = arguments?.getSerializable("params") as GdprUpdatedEvent?
        val username = params?.username
        // The trim predicate drops every character up to and including a space from both ends, so
        // " pw\n" becomes "pw".
        val password = binding.etPassword.text.toString().trim { it <= ' ' }

        val request = GetTokenRequest()
        // A missing username is passed to the header builder as an empty string.
        request.userAuthentication = BasicAuthUtils.buildAuthHeader(username ?: "", password)

        object : RetryingServiceTask<GetTokenResponse>(activity, storage, ApiOperation.GetToken, request,
            GetTokenResponse::class.java) {

            override fun onSuccess(response: GetTokenResponse?) {
                // A successful reply with no rows only restores the content state; no dialog or
                // event follows.
                if (response?.Rows?.getOrNull(0) != null) {
                    val params = arguments?.getSerializable("params") as GdprUpdatedEvent?
                    associateAccount(response.Rows!![0], params)
                } else {
                    showContent()
                }
            }

            override fun onError(fault: Fault) {
                showFault(fault)
            }
        }.execute()

    }

    private fun associateAccount(userToken: UserToken, event: GdprUpdatedEvent?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Show retry dialog on no connection
            DialogHelper.showRetryDialog(activity,
                R.style.DialogTheme_Alert_Account) { _: DialogInterface, _: Int ->
                associateAccount(userToken, event)
            }
            return
        }

        // The task callback can arrive after the view is gone, and the binding read below needs a
        // live view.
        if (view == null) return
        showProgress()
        val username = event!!.username
        // The password is read and trimmed again here, the same way as for the token request.
        val password = binding.etPassword.text.toString().trim { it <= ' ' }

        val request = AssociateMigrationAccountRequest()
        var token = userToken
        // Fall back to the stored token when the fetched one has no exuid
        if (token.exuid == null) {
            token = storage.userToken!!
        }
        request.exuid = token.exuid
        request.enelid = event.enelid
        request.legacyUsername = username
        request.legacyPassword = password
        request.legacyChannel = event.legacyChannel

        object : RetryingServiceTask<Void>(activity, storage, ApiOperation.AssociateMigrationAccount, request,
            Void::class.java) {

            override fun onSuccess(data: Void?) {
                // request.exuid may hold the stored token's exuid rather than the fetched one,
                // depending on the fallback above.
                postAssociatedEvent(event.username, request.exuid)
            }

            override fun onError(fault: Fault) {
                showFault(fault)
            }
        }.execute()
    }

    private fun showFault(fault: Fault) {
        // Every fault marks both input layouts with the same validation message, whatever its
        // kind, and then shows the error dialog.
        showContent()
        if (isVisible) {
            binding.etUsernameInputLayout.error = getString(R.string.txt_validate_message)
            binding.etPasswordInputLayout.error = getString(R.string.txt_validate_message)
        }

        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    private fun showProgress() {
        if (isVisible) {
            binding.btnAssociate.visibility = View.GONE
            binding.progressWheel.loadingView.visibility = View.VISIBLE
        }
    }

    private fun showContent() {
        if (isVisible) {
            binding.btnAssociate.visibility = View.VISIBLE
            binding.progressWheel.loadingView.visibility = View.GONE
        }
    }

    private fun postAssociatedEvent(username: String?, exuid: String?) {
        showContent()
        eventBus.post(AssociatedEvent(username, exuid, true))
    }

    companion object {
        /**
         * The simple class name, available to callers as a tag for this fragment.
         */
        val tag: String = AssociateAccountFragment::class.java.simpleName

        /**
         * Stores the event under "params", the key every method here reads back. A null event is
         * accepted; then onResume and onRecoverPasswordClick return early and "later" posts
         * nothing.
         */
        fun newInstance(userToBeAssociated: GdprUpdatedEvent?): AssociateAccountFragment {
            val fragment = AssociateAccountFragment()
            val params = Bundle()
            params.putSerializable("params", userToBeAssociated)
            fragment.arguments = params
            return fragment
        }
    }

}
