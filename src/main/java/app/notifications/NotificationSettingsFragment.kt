/*
 * Shows a list of notification settings and saves them back to the service. onViewCreated wires
 * the list and the save button, then calls loadSettings, which fetches the settings through a
 * retrying service task. notifyLoaded keeps that response and hands its Rows to the adapter.
 * Saving sends the Rows of that same stored response through a NotificationUpdateTask, so nothing
 * can be saved until a load has succeeded. Load and save outcomes come back through the notify
 * methods, which switch between the full-screen wheel, the save wheel and the save button only
 * while the fragment is visible.
 */
package app.notifications

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.binding.NotificationSettingsBinding
import app.common.ui.BaseBalanceFragment
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetNotificationsSettingsResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.main.MainActivity

class NotificationSettingsFragment : BaseBalanceFragment(R.layout.fragment_notification_settings) {

    /**
     * The binding is only usable while the view exists, which is why every view update below is
     * guarded by isVisible.
     */
    private val binding: NotificationSettingsBinding by viewBinding(NotificationSettingsBinding::bind)
    /**
     * Last response handed to notifyLoaded, and the only source of the rows that sendSettings
     * saves; while it is null, saving does nothing.
     */
    private var notificationsSettings: GetNotificationsSettingsResponse? = null
    private var adapter: NotificationSettingsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        // Created in onAttach, so it already exists when onViewCreated sets it on the list.
        adapter = NotificationSettingsAdapter(activity)
    }

    /**
     * The toolbar and status bar are set again on every resume, so they are restored each time
     * this fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        (activity as MainActivity?)!!.let { mainActivity ->
            mainActivity.setLogoVisible(false)
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleRes(true, R.string.configure_notifications_title)
            mainActivity.applyStatusBarStyle(
                resources.getColor(R.color.account),
                resources.getColor(R.color.accountDark)
            )
        }

        // Sent on every resume, while the page view in onViewCreated is sent once per view
        // creation.
        analytics.track(ScreenViewEvent(AnalyticsScreen.NOTIFICATIONS_SETTINGS.screenName))
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        binding.apply {
            // The empty header and footer views add a blank row above and below the notification
            // rows.
            lvNotifications.addFooterView(View(context))
            lvNotifications.addHeaderView(View(context))
            lvNotifications.adapter = adapter

            btnSave.setOnClickListener { saveSettings() }

            // Called once per view creation, so a recreated view fetches the settings again.
            loadSettings()
        }

        analytics.track(PageViewFactory.setUpNotificationsPage(storage))
    }

    /**
     * Swaps the save wheel back for the button; the toast needs only a context, so it is shown
     * even when the view is not visible.
     */
    private fun notifySaveSuccess() {
        if (isVisible) {
            binding.apply {
                progressWheelSaveSettings.progressLayout.visibility = View.INVISIBLE
                btnSave.visibility = View.VISIBLE
            }
        }
        context?.let {
            Toast.makeText(
                it,
                R.string.options_saved_successfully,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shared by load and save failures: showContent hides the full-screen wheel and shows the save
     * button in both cases, so the user can try again.
     */
    private fun notifyError(fault: Fault) {
        if (isVisible) {
            showContent()
            // Hide the save spinner; showContent above has already restored the save button.
            binding.progressWheelSaveSettings.progressLayout.visibility = View.INVISIBLE
            DialogHelper.showErrorDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                fault
            )
        }
    }

    /**
     * A response that arrives while the fragment is not visible is dropped, so
     * notificationsSettings keeps its old value. A null response or null Rows gives the adapter an
     * empty list.
     */
    private fun notifyLoaded(settings: GetNotificationsSettingsResponse?) {
        if (isVisible) {
            showContent()
            notificationsSettings = settings
            adapter?.setNotifications(notificationsSettings?.Rows ?: emptyList<Any>())
        }
    }

    /**
     * Used only for saving: the small save wheel takes the place of the button.
     */
    private fun showProgress() {
        if (isVisible) {
            binding.apply {
                progressWheelSaveSettings.progressLayout.visibility = View.VISIBLE
                btnSave.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Ends the initial load; it leaves the save wheel as it is, which is why notifyError hides
     * that wheel itself.
     */
    private fun showContent() {
        if (isVisible) {
            binding.apply {
                progressWheel.progressLayout.visibility = View.INVISIBLE
                btnSave.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Initial load state: only the full-screen wheel shows, so the user cannot press save before
     * the settings have arrived.
     */
    private fun showLoadingState() {
        if (isVisible) {
            binding.apply {
                progressWheelSaveSettings.progressLayout.visibility = View.INVISIBLE
                progressWheel.progressLayout.visibility = View.VISIBLE
                btnSave.visibility = View.INVISIBLE
            }
        }
    }

    // Load settings call
    private fun loadSettings() {
        // When offline, the retry dialog calls loadSettings again, which repeats this check before
        // any loading state is shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> loadSettings() }
            return
        }

        showLoadingState()

        val request = EmptyRequest()
        // The response class is passed in so that the task can build that type; onSuccess casts
        // the result back to it.
        val getSettingsDetailsRequest = SettingsRequest(
            request,
            activity,
            storage,
            ApiOperation.GetNotificationsSettings,
            GetNotificationsSettingsResponse::class.java
        )
        getSettingsDetailsRequest.execute()
    }

    /**
     * Inner class, so its callbacks can reach the fragment's notify methods.
     */
    private inner class SettingsRequest(
        request: EmptyRequest,
        activity: FragmentActivity?,
        session: SessionRepository,
        apiOp: ApiOperation,
        cls: Class<*>
    ) : RetryingServiceTask<Any?>(
        activity,
        session,
        apiOp,
        request,
        cls
    ) {

        override fun onSuccess(response: Any?) {
            // The cast is to a nullable type, so a null response reaches notifyLoaded and ends up
            // as an empty list.
            handleSuccess(response as GetNotificationsSettingsResponse?)
        }

        override fun onError(fault: Fault) {
            notifyError(fault)
        }

        private fun handleSuccess(response: GetNotificationsSettingsResponse?) {
            notifyLoaded(response)
        }
    }

    // Save settings call
    private fun saveSettings() {
        sendSettings()
    }

    /**
     * The network check comes before the null check, so a save pressed while offline shows the
     * retry dialog even if nothing has loaded yet.
     */
    private fun sendSettings() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> sendSettings() }
            return
        }

        if (notificationsSettings == null) {
            return
        }

        showProgress()

        // Sends the Rows of the stored response, the same value that notifyLoaded gave the
        // adapter.
        object : NotificationUpdateTask(
            storage,
            notificationsSettings?.Rows ?: emptyList<Any>()
        ) {
            override fun onFailure(fault: Fault) {
                notifyError(fault)
            }

            // The ChangeResult is not used; any success only restores the button and shows the
            // toast.
            override fun onSuccess(result: NotificationUpdateTask.ChangeResult?) {
                notifySaveSuccess()
            }
        }.execute()
    }

    companion object {
        val TAG: String = NotificationSettingsFragment::class.java.simpleName
    }
}
