/*
 * Runs the launch screen: after an optional rooted-device prompt it checks for an app message and
 * the backend version, then animates the logo and hands over to MainActivity. onResume starts the
 * chain, and in debug builds it skips the checks and calls startWhenResumed directly.
 * startAppChecks lets checkForUpdate choose between checkVersion and showAppMessage, and the
 * message dialog leads back to checkVersion unless it forces an exit. The version result stores
 * the blocked sections and, when no FORCE_UPDATE dialog takes over, calls startWhenResumed;
 * scheduleDelay then runs animateLogo, whose end listener starts the cross-fade and the launch.
 * Steps that touch the UI first check isPausedState or wait for a lifecycle state.
 */
package com.melnetro.myenel.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.animation.addEndListener
import app.binding.SplashScreenBinding
import app.dialog.AlertDialogBuilder
import app.dialog.AlertDialogFragment
import app.extensions.getAppComponent
import app.logging.Logger
import app.zalrabex.SessionAwareActivity
import app.store.AppStore
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.VersionCheckRequest
import com.melnetro.myenel.common.service.responses.VersionCheckResponse
import com.melnetro.myenel.common.utils.AppMessage
import com.melnetro.myenel.common.utils.DensityUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.RootDetector
import com.melnetro.myenel.common.utils.ScreenDensity
import com.melnetro.myenel.common.utils.checkForUpdate
import com.melnetro.myenel.config.ActivityListener
import com.melnetro.myenel.debug.isDebugEnabled
import com.melnetro.myenel.notifications.MessagingController
import com.melnetro.myenel.notifications.PushMessageNotifier
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CheckResult")
/**
 * Splashscreen
 */
class SplashScreenActivity : SessionAwareActivity() {

    /**
     * Injected fields are assigned in onCreate before super.onCreate, so they can be read anywhere
     * after that call.
     */
    @Inject lateinit var pushMessageNotifier : PushMessageNotifier
    @Inject lateinit var pushNotificationManager: MessagingController
    @Inject lateinit var appStore: AppStore
    @Inject lateinit var remoteConfig: ActivityListener

    /**
     * Dialog shown for an app message
     */
    private var messageDialog: DialogFragment? = null

    /**
     * Binding for this activity
     */
    private lateinit var binding: SplashScreenBinding

    /**
     * Message handler
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Cross-fade the logo and launch the next screen
     */
    private fun startCrossFade() {

        // The cast throws ClassCastException unless the logo's drawable is a TransitionDrawable.
        val transition = binding.ivLogo.drawable as TransitionDrawable
        transition.isCrossFadeEnabled = true
        // The fade lasts 500 ms but the launch below is posted after 400 ms, so MainActivity
        // starts before the fade ends.
        transition.startTransition(500)

        Handler(Looper.getMainLooper()).postDelayed({
            launchMainActivity()
        }, 400)

    }

    /**
     * Shows the [MainActivity]
     */
    private fun launchMainActivity() {

        // When isPausedState() is true nothing is started and the splash is not finished.
        if (!isPausedState()) {

            startActivity(Intent(this, MainActivity::class.java).apply {
                // Forwards the launching intent's data URI so MainActivity receives the same link.
                data = intent.data
            })
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }

    }

    /**
     * Parse the payload and show the received push notification
     * if the intent got launched by heads up notification
     */
    private fun handlePushIntent() {

        intent?.extras?.let {
            // A null result means the extras hold no push payload, and nothing is shown.
            val pushMessage = pushNotificationManager.parsePushMessage(it)
            if (pushMessage != null) {
                pushMessageNotifier.show(pushMessage)
            }
        }

    }

    /**
     * Show a message when a section is blocked
     */
    private fun handleVersionCheck(response: VersionCheckResponse) {

        // Stored before any dialog appears, so the sections are saved even when the force-update
        // dialog stops the flow.
        storage.setBlockedSections(response.blockedSections)

        // Show the force update dialog, if there is a force update section
        setupFeatureBlockDialog(response)
            ?: startWhenResumed()

    }

    /**
     * Animate logotype to the position of the top bar
     */
    private fun animateLogo() {

        if (!isPausedState()) {
            Logger.info("animateLogo()")

            val imageViewLocation = IntArray(2)
            binding.ivLogo.getLocationOnScreen(imageViewLocation)

            val padding = DensityUtils.dpToPx(7f, applicationContext)
            val statusBarHeight = DensityUtils.getStatusBarHeight(applicationContext)

            // Moves the logo so its top-left corner ends padding pixels from the left edge and
            // padding pixels below the status bar; e.g. at [300, 900] with padding 21 and status
            // bar 72 it moves by -279 on X and -807 on Y, ending at 21, 93.
            val animator = binding.ivLogo
                .animate()
                .translationYBy(
                    -(imageViewLocation[1] - padding - statusBarHeight).toFloat()
                )
                .translationXBy(-(imageViewLocation[0] - padding).toFloat())
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())

            // Checked again because the activity may pause during the 500 ms move; the cross-fade
            // starts only after the move ends.
            addEndListener(animator) {

                if (!isPausedState()) {
                    startCrossFade()
                }

            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        application.getAppComponent()
            .inject(this)

        super.onCreate(savedInstanceState)

        // Runs before the layout is set, so a notification's payload is shown even if the splash
        // is left early.
        handlePushIntent()

        ScreenDensity.getDensity(this)

        binding = SplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        remoteConfig.onActivityReady(this)

    }

    override fun onResume() {

        super.onResume()

        // Check root
        if (RootDetector.isRooted()) {

            // The positive button runs the full app checks even in debug builds; the negative
            // button closes the activity.
            AlertDialogFragment.factory.createFromResources(
                context = this,
                layoutRes = R.layout.dialog_alert_cancel,
                messageRes = R.string.alow_rooted_device,
                positiveListener = { _, _ ->
                    startAppChecks()
                },
                negativeListener = { _, _ -> finish() }
            ).apply {
                // Not cancelable, so the user must choose one of the two buttons.
                isCancelable = false
                show(supportFragmentManager, AlertDialogFragment.factory.tag)
            }

        } else {
            // Debug builds skip the message and version checks and go straight to the start flow.
            if (isDebugEnabled) {

                // Skip checks and init api fetch flow
                startWhenResumed()

            } else {
                startAppChecks()
            }
        }

    }

    private fun openAppStore() = appStore.openStore()

    /**
     * Show the app message
     *
     * @param appMessage app message to show
     */
    private fun showAppMessage(appMessage: AppMessage) {

        // withStateAtLeast suspends until the lifecycle reaches STARTED and then runs the block,
        // so the dialog is only shown while the activity is visible.
        lifecycleScope.launch {

            // Run on UI thread once the activity is started
            lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {

                // Hide loading progress
                binding.layAppProgress.visibility = View.GONE

                // Null fields become empty text, not an error.
                val title = appMessage.title ?: ""
                val message = appMessage.message ?: ""

                messageDialog =

                    // Create the dialog
                    AlertDialogFragment.factory.createWithTitle(title, message) { _, _ ->

                        // Dismiss the dialog
                        messageDialog?.dismiss()

                        // Check force exit flag
                        if (appMessage.forceExit == true) {
                            // Exit app instantly
                            finish()
                        } else {
                            // Continue with app version check
                            binding.layAppProgress.visibility = View.VISIBLE
                            // With forceExit null or false, OK restores the progress view and
                            // continues with the version check.
                            checkVersion()
                        }

                    }.apply {
                        // Kept in messageDialog so its own button listener can dismiss it.
                        isCancelable = false // Clicking outside makes no effect
                        show(supportFragmentManager, AlertDialogFragment.factory.tag)
                    }

            }

        }

    }

    override fun scheduleDelay(delayMillis: Long) {
        // Posted on the main-looper handler, so animateLogo runs on the UI thread after
        // delayMillis.
        handler.postDelayed({
            animateLogo()
        }, delayMillis)
    }

    /**
     * Ask the backend for the latest app version
     * to decide if a pending update request must be shown to the user
     */
    private fun requestVersionCheck() {

        // When offline, the retry dialog calls checkVersion, which again waits for RESUMED before
        // retrying.
        if (!NetworkUtils.isNetworkAvailable(this)) {

            DialogHelper.showRetryDialog(this, R.style.DialogTheme_Alert_Account) { _, _ ->
                // Retry the operation
                checkVersion()
            }

        } else {

            val request = VersionCheckRequest().apply {
                platform = "Android"
                version = "4.9.18"
                buildNumber = "2024012604"
            }

            val storageManager = storage
            val apiOperation: ApiOperation = ApiOperation.VersionCheck
            // VersionCheck is not ChangeUsernameUQID, so maxRetries is 3 and the request can run
            // up to four times.
            val maxRetries = if (apiOperation === ApiOperation.ChangeUsernameUQID) 1L else 3L
            // execute runs synchronously on the io scheduler; a failed result is turned into
            // ServiceException so the token-refresh handler and the retry below can act on it.
            Single.create<VersionCheckResponse>(SingleOnSubscribe<VersionCheckResponse> { observer ->
                val result = ResponseParser(
                    storageManager,
                    apiOperation,
                    request,
                    VersionCheckResponse::class.java
                )
                    .execute()
                if (result.isSuccess) {
                    observer.onSuccess(result.data as VersionCheckResponse)
                } else {
                    observer.onError(ServiceException(result.fault))
                }
            })
                .onErrorResumeNext(TokenRefreshHandler(storageManager))
                .retry(maxRetries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response: VersionCheckResponse ->
                    if (!this.isPausedState()) {
                        // A response that arrives while paused is dropped, and no further step
                        // starts.
                        handleVersionCheck(response)
                    }
                }
                .doOnError { throwable: Throwable ->
                    Logger.error(throwable)
                    // After all retries fail, the blocked sections are cleared and the splash
                    // continues as if nothing were blocked.
                    storage.setBlockedSections(null)
                    startWhenResumed()
                }
                .onErrorComplete()
                .subscribe()
        }

    }

    /**
     * Start checking app version
     */
    private fun checkVersion() {
        // Waits for RESUMED so the request and its dialogs start only while the activity is in
        // front.
        lifecycleScope.launch(Dispatchers.Main) {
            // Wait for the activity to be resumed
            lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                requestVersionCheck()
            }
        }
    }

    /**
     * Start app checks to decide what to schedule after splash screen
     */
    private fun startAppChecks() {

        lifecycleScope.launch {
            // checkForUpdate runs on the IO dispatcher; both callbacks start their own
            // lifecycleScope coroutines, so UI work returns to the main thread.
            withContext(Dispatchers.IO) {

                checkForUpdate(
                    checkForNewVersion = { checkVersion() },
                    showFreezeDialog = { showAppMessage(it) },
                )

            }
        }

    }

    /**
     * Build versionCheckDialog for the first "FORCE_UPDATE" section of the [VersionCheckResponse]
     * with different buttons. If it is blocked then the "Update" button is shown and the app
     * opens the app store on click.
     * Without a message the normal flow continues; without such a section null is returned.
     */
    private fun setupFeatureBlockDialog(
        response: VersionCheckResponse
    ) = response.blockedSections
        .find {
            // Only the first section named FORCE_UPDATE is used; without one the function returns
            // null and handleVersionCheck calls startWhenResumed.
            it.name == "FORCE_UPDATE"
        }?.let { foundSection ->
            if (!foundSection.message.isNullOrBlank()) {
                // The dialog cannot be cancelled, so the user must press its single button.
                AlertDialogBuilder(this, R.style.DialogTheme_Alert_Contact)
                    .setTitle(R.string.dialog_alert_title)
                    .setMessage(foundSection.message)
                    .setPositiveButton(
                        if (foundSection.blocked) R.string.update_app else R.string.ok
                    ) { dialog, _ ->
                        if (foundSection.blocked) {
                            // A blocked section only opens the store and never continues the start
                            // flow, so the app cannot be used past this point.
                            openAppStore()
                        } else {
                            // An unblocked section with a message acts as a notice; OK continues
                            // the start flow.
                            startWhenResumed()
                        }
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
            } else {
                // A blank message skips the dialog and continues at once.
                startWhenResumed()
            }
        }

    companion object

}
