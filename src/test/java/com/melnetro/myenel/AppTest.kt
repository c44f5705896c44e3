package com.melnetro.myenel

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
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

    /** Settles until [done] holds (chains of several calls), at most [rounds] times. */
    protected fun settleUntil(rounds: Int = 10, done: () -> Boolean) {
        var left = rounds
        while (!done() && left-- > 0) settle(1)
    }

    /** Starts the launcher activity and follows it to the main screen. */
    protected fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        settle()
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
    }

    protected fun type(activity: MainActivity, id: Int, text: String) =
        view<EditText>(activity, id).setText(text)

    protected fun tap(activity: MainActivity, id: Int) {
        view<View>(activity, id).performClick()
        settle()
    }

    /** A view of the topmost dialog that has it (dialogs of child fragments too), else of the activity. */
    protected fun <T : View> view(activity: MainActivity, id: Int): T {
        fun dialogs(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.DialogFragment> =
            manager.fragments.flatMap { f -> listOfNotNull(f as? androidx.fragment.app.DialogFragment) + dialogs(f.childFragmentManager) }
        val inDialog = dialogs(activity.supportFragmentManager).reversed()
            .firstNotNullOfOrNull { it.dialog?.takeIf { d -> d.isShowing }?.findViewById<T>(id) }
        return inDialog ?: activity.findViewById(id) ?: error("no view ${activity.resources.getResourceEntryName(id)}")
    }

    /** The fragment on top of the main screen's back stack. */
    protected fun topFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** What the latest dialog (alert or dialog fragment) says, or "" when none is showing. */
    protected fun dialogText(): String =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { screenText(it) }.orEmpty()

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
