package com.melnetro.myenel

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.main.SplashScreenActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * What the screen tests share: the stand-in server with the app pointed at it, the app started as
 * the launcher starts it, and the user's own steps (typing, tapping, logging in).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        AppConstants.serviceUrl = server.url()
        AppConstants.pointsUrl = server.baseUrl() + "/content/dam/power-company/mobile/"
        retrofitOnMainThread()
    }

    /**
     * Retrofit hands its callbacks to the main thread only on Android's VM, which it knows by the VM
     * name; under Robolectric that is the JVM's, so its platform is made while the name says Dalvik.
     */
    private fun retrofitOnMainThread() {
        val name = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", name)
        }
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the main looper and the background work (tasks, Rx threads, HTTP calls) finish. */
    protected fun settle(rounds: Int = 4) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            Thread.sleep(250)
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    }

    /** Starts the launcher activity and follows it to the main screen. */
    protected fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        // The version check is a call to the server: waits for it (up to ~20 s), not a fixed time.
        var rounds = 0
        while (shadowOf(splash).peekNextStartedActivity() == null && rounds++ < 20) settle(1)
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash screen started nothing")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        return main
    }

    /** Logs in through the login screen as a user would. */
    protected fun logIn(activity: MainActivity, user: String, password: String) {
        if (activity.findViewById<View?>(R.id.et_username) == null) {
            app.navigation.Navigator.showDefaultScreen(activity)
            settle()
        }
        type(activity, R.id.et_username, user)
        type(activity, R.id.et_password, password)
        tap(activity, R.id.btn_login)
        settle(8)
        // "Keep me logged in" is on by default, so the app offers biometric login: the user declines.
        if (dialog()?.findViewById<TextView>(android.R.id.message)?.text == activity.getString(R.string.biometric_enable_text)) {
            answerDialog(DialogInterface.BUTTON_NEGATIVE)
            settle(8)
        }
    }

    /** The alert dialog on screen, if any. */
    protected fun dialog(): AlertDialog? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** The title and message of the alert dialog on screen, or "" when none is shown. */
    protected fun dialogText(): String = dialog()?.let { screenText(it.window!!.decorView) }.orEmpty()

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog on screen. */
    protected fun answerDialog(button: Int) {
        dialog()!!.getButton(button).performClick()
        settle()
    }

    protected fun type(activity: MainActivity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    protected fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /** The fragment on top of the main screen's back stack. */
    protected fun topFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The texts of the visible views, as a user reads the screen. */
    protected fun screenText(view: View): String {
        if (view.visibility != View.VISIBLE) return ""
        val own = (view as? TextView)?.text?.toString().orEmpty()
        val children = (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString(" ") { screenText(group.getChildAt(it)) }
        }.orEmpty()
        return "$own $children".trim()
    }
}
