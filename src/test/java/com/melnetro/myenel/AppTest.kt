/*
 * Base for the screen tests. Every test gets a fresh stub server with the app's URLs pointed at
 * it, and statics that outlive one test in the same JVM are reset before it runs. Tests then call
 * launch, which follows the splash screen to the main activity, and drive the app through type,
 * tap and the dialog helpers. Each tap is followed by settle, so the loopers and background
 * threads can catch up. Started activities are recorded and closed after the test, newest first,
 * before the server stops. View lookups search showing dialogs before the activity, so a field in
 * an open dialog wins over one with the same id beneath it.
 */
package com.melnetro.myenel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.view.util.DebouncedClickListener
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.main.SplashScreenActivity
import io.realm.Realm
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * What the screen tests share: the stand-in server with the app pointed at it, the app started as
 * the launcher starts it, and the user's own steps (typing, tapping, logging in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class])
abstract class AppTest {
    /**
     * Set anew before every test and stopped after it; subclasses read its stored state and its
     * call log.
     */
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        // These statics are set in @Before, so they are in place before any test launches the app.
        AppConstants.serviceUrl = server.url()
        AppConstants.pointsUrl = server.baseUrl() + "/content/dam/power-company/mobile/"
        AppConstants.webUrl = server.baseUrl()
        AppConstants.termsUrl = server.baseUrl() + "/"
        AppConstants.providerWebUrl = server.baseUrl() + "/"
        // A test that ends in the middle of a login leaves the token header off (a static).
        AppConstants.enabled = true
        // The app-wide click debounce keeps the last click time in a static, on a clock that
        // starts again with each test: set back, so a test's first tap is not dropped.
        DebouncedClickListener::class.java.getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, -10_000L)
        // The Realm stand-in's stored objects outlive a test in this JVM: each test starts empty.
        org.robolectric.util.ReflectionHelpers.getStaticField<MutableMap<*, *>>(Realm::class.java, "instances").clear()
        // A class is initialized only once per class loader, so if an earlier test in this JVM
        // already loaded Retrofit's Platform, this call changes nothing.
        retrofitOnMainThread()
        // The app counts resumed activities in a static; activities that earlier tests in this JVM
        // left resumed are counted off, so each test starts with the app in the background.
        val app = RuntimeEnvironment.getApplication() as MyEnelApplication
        // Each pause of a throwaway activity lowers the count by one, until the app reports that
        // it is in the background.
        while (app.isInForeground()) app.onActivityPaused(Activity())
        freeStuckFacebookThreads()
    }

    /**
     * The Facebook SDK the app starts waits, in a thread of AsyncTask's shared pool, for the Play
     * services advertising-id service, which never connects here. One such thread is left by every
     * app start, and once they fill the pool no AsyncTask (the app's server calls) runs any more in
     * this JVM: the waits are interrupted (the SDK then goes on without the id).
     */
    private fun freeStuckFacebookThreads() {
        // Threads are picked by any stack frame whose class name ends with
        // GoogleAdServiceConnection; each one is interrupted, not stopped.
        Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.endsWith("GoogleAdServiceConnection") } }
            .keys.forEach { it.interrupt() }
    }

    /**
     * Retrofit hands its callbacks to the main thread only on Android's VM, which it knows by the VM
     * name; under Robolectric that is the JVM's, so its platform is made while the name says Dalvik.
     */
    private fun retrofitOnMainThread() {
        val name = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            // Loading with initialize set to true runs the static setup while the property still
            // says Dalvik.
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            // The finally block restores the real name even if loading fails.
            System.setProperty("java.vm.name", name)
        }
    }

    /** The activities a test started; closed after it, as Android would (the app counts resumed ones). */
    protected val activities = mutableListOf<ActivityController<out Activity>>()

    @After
    fun stopServer() {
        // Activities are closed newest first; runCatching keeps one that is already stopped or
        // destroyed from failing the teardown and skipping the server stop.
        activities.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /** Lets the main looper and the background work (tasks, Rx threads, HTTP calls) finish. */
    protected fun settle(rounds: Int = 4) {
        repeat(rounds) {
            // Each pass advances the main looper's clock by five seconds and runs what falls due,
            // and the sleep gives worker threads real time; the default four rounds therefore
            // sleep about one second.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            Thread.sleep(250)
        }
        // A last idle pass runs the callbacks that background threads posted during the final
        // sleep.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    }

    /** Settles until [done] holds (chains of several calls), at most [rounds] times. */
    protected fun settleUntil(rounds: Int = 20, done: () -> Boolean) {
        var left = rounds
        // The condition is checked before each round, and the loop ends quietly when the rounds
        // run out; twenty rounds sleep at most about five seconds, and the caller's next assertion
        // reports a miss.
        while (!done() && left-- > 0) settle(1)
    }

    /** Starts the launcher activity and follows it to the main screen. */
    protected fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        val splashController = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()
        val splash = splashController.get()
        // The version check is a call to the server: waits for its answer, not a fixed time.
        settleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // Taking the intent consumes it; the error gives a clear message when the wait above timed
        // out.
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash screen started nothing")
        // As Android does: the splash screen pauses, the main screen comes up, the splash screen goes.
        splashController.pause()
        val mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // Only the main activity is recorded for teardown, because the splash activity is
        // destroyed here.
        activities += mainController
        splashController.stop().destroy()
        settle()
        return mainController.get()
    }

    /** Logs in through the login screen as a user would. */
    protected fun logIn(activity: MainActivity, user: String, password: String, closeReminder: Boolean = true) {
        // When the login fields are not on screen, the app is sent to its default screen first,
        // and the typing below fails if the fields are still missing.
        if (activity.findViewById<View?>(R.id.et_username) == null) {
            app.navigation.Navigator.showDefaultScreen(activity)
            settle()
        }
        type(activity, R.id.et_username, user)
        type(activity, R.id.et_password, password)
        tap(activity, R.id.btn_login)
        settle(8)
        // With "keep me signed in" the app offers biometric login first; the user declines.
        if (dialogShowing()) {
            // Any alert window showing at this point gets its negative button.
            tapDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)
            settle(8)
        }
        // Then the sales campaigns banner: close it.
        activity.supportFragmentManager.fragments.filterIsInstance<app.fenvivik.FenviVikDialog>().firstOrNull()?.let {
            it.requireView().findViewById<View>(R.id.btn_cancel).performClick()
            settle(8)
        }
        // Then the e-invoice reminder, for a user with a place without e-invoice: close it.
        if (closeReminder) shown(activity, com.melnetro.myenel.common.ads.ElectronicInvoiceReminderDialog::class.java)?.let {
            it.requireView().findViewById<View>(R.id.btn_cancel).performClick()
            settle()
        }
    }

    /**
     * Taps a dashboard tile, found by its icon (the tile is the icon's parent). The icon ids are not
     * the tiles' pictures (HomeMenuBinding's table): e.g. index is the tile of btn_contact_icon,
     * invoices and payments of btn_balance_quickly_icon, quick balance of btn_deals_icon.
     */
    protected fun tapTile(activity: MainActivity, icon: Int) {
        (activity.findViewById<View>(icon).parent as View).performClick()
        settle()
    }

    /** Whether a dialog window (AlertDialog, not a DialogFragment's) is open. */
    protected fun dialogShowing(): Boolean = ShadowDialog.getLatestDialog()?.isShowing == true

    /** The texts of the open dialog window ("" when none is open). */
    protected fun dialogText(): String =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { screenText(it) }.orEmpty()

    /** Taps a button of the open AlertDialog (DialogInterface.BUTTON_POSITIVE, ...). */
    protected fun tapDialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // AppCompat's AlertDialog is tried first, then the framework one; any other dialog, or
        // none, makes the cast throw.
        val button = (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(which)
            ?: (dialog as android.app.AlertDialog).getButton(which)
        button.performClick()
        settle()
    }

    protected fun type(activity: MainActivity, id: Int, text: String) =
        view<EditText>(activity, id).setText(text)

    protected fun tap(activity: MainActivity, id: Int) {
        // Every tap settles with the default four rounds, so callers add settling only for longer
        // chains of calls.
        view<View>(activity, id).performClick()
        settle()
    }

    /** The same steps inside a dialog's or fragment's own view. */
    protected fun type(fragment: Fragment, id: Int, text: String) =
        fragment.requireView().findViewById<EditText>(id).setText(text)

    protected fun tap(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        settle()
    }

    /** The shown fragment (a screen or a dialog, at any depth) of the given class, or null. */
    protected fun <T : Fragment> shown(activity: MainActivity, type: Class<T>): T? {
        // Each level is checked before descending into children, so a match near the top wins over
        // a nested one; only fragments still added count.
        fun search(fragments: List<Fragment>): Fragment? = fragments.firstOrNull { type.isInstance(it) && it.isAdded }
            ?: fragments.firstNotNullOfOrNull { search(it.childFragmentManager.fragments) }
        return type.cast(search(activity.supportFragmentManager.fragments))
    }

    /** A view of the topmost dialog that has it (dialogs of child fragments too), else of the activity. */
    protected fun <T : View> view(activity: MainActivity, id: Int): T {
        fun dialogs(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.DialogFragment> =
            manager.fragments.flatMap { f -> listOfNotNull(f as? androidx.fragment.app.DialogFragment) + dialogs(f.childFragmentManager) }
        // A fragment's own dialog is listed before its children's, so reversing the list puts
        // later and more deeply nested dialogs first; only dialogs that are showing are searched.
        val inDialog = dialogs(activity.supportFragmentManager).reversed()
            .firstNotNullOfOrNull { it.dialog?.takeIf { d -> d.isShowing }?.findViewById<T>(id) }
        // When nothing matches, the error names the id's resource entry rather than its number.
        return inDialog ?: activity.findViewById(id) ?: error("no view ${activity.resources.getResourceEntryName(id)}")
    }

    /** The fragment on top of the main screen's back stack. */
    protected fun topFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The texts of the visible views, as a user reads the screen. */
    protected fun screenText(view: View): String {
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.visibility != View.VISIBLE) return ""
        val own = (view as? TextView)?.text?.toString().orEmpty()
        val children = (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString(" ") { screenText(group.getChildAt(it)) }
        }.orEmpty()
        // Parts are joined with single spaces, but empty children still add separators: children
        // A, empty and B give "A  B", so a phrase spanning views may hold a double space.
        return "$own $children".trim()
    }
}
