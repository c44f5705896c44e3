package com.melnetro.myenel.main

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.authentication.AuthenticationFragment
import app.session.AppPreferences
import app.zalrabex.DashboardFragment
import com.google.firebase.messaging.RemoteMessage
import com.melnetro.myenel.AppTest
import com.melnetro.myenel.R
import com.melnetro.myenel.notifications.EnelMessagingService
import contact.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 7: the start up to the dashboard, the forced update, log out from the menu, push messages. */
class StartJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun menuTitles(main: MainActivity) =
        main.findViewById<Toolbar>(R.id.toolbar).menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    @Test
    fun startReachesTheDashboard() {
        val main = launch()
        // The first start opens the login screen over the dashboard, with the logged-out menu.
        assertTrue(topFragment(main) is AuthenticationFragment)
        assertEquals(DashboardFragment::class.java.name, main.supportFragmentManager.getBackStackEntryAt(0).name)
        assertTrue(menuTitles(main).contains(main.getString(R.string.login)))
        assertEquals(listOf("VersionCheck 200"), server.calls())

        logIn(main, "ana@example.ro", "Parola123")
        assertTrue(topFragment(main) is DashboardFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btn_index_icon).visibility)
        assertTrue(menuTitles(main).contains(main.getString(R.string.menu_logout)))
        assertEquals("ana@example.ro", server.state().tokens.values.single { !it.revoked }.let {
            server.state().accountById(it.enelid).email })
    }

    @Test
    fun forcedUpdateBlocksTheStart() {
        val update = server.state().version.blocked.single { it.name == "FORCE_UPDATE" }
        update.blocked = true
        update.message = "Instalati noua versiune"
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val blocked = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().also { activities += it }.get()
        settleUntil { dialogShowing() }
        assertTrue(dialogText().contains("Instalati noua versiune"))
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        // "Update" opens the store page and the start goes no further.
        assertEquals("market://details?id=com.melnetro.myenel", shadowOf(app).nextStartedActivity.dataString)
        assertNull(shadowOf(blocked).nextStartedActivity)

        // A message that does not block is only read: OK goes on to the main screen.
        update.blocked = false
        val notice = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().also { activities += it }.get()
        settleUntil { dialogShowing() }
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        settleUntil { shadowOf(notice).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(notice).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPushMessageOpensTheScreenItNames() {
        // Screen "9" is the contact screen; the app is not running, so the message becomes a notification.
        Robolectric.setupService(EnelMessagingService::class.java).onMessageReceived(RemoteMessage(bundleOf(
            "gcm.n.e" to "1", "gcm.n.title" to "Program nou", "gcm.n.body" to "Ne puteti suna oricand",
            "s" to "9", "m" to "M-1")))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Program nou", shadowOf(notification).contentTitle)

        // The tap opens the splash screen, which hands the message on to the main screen.
        val main = launch(shadowOf(notification.contentIntent).savedIntent)
        assertTrue(dialogText().contains("Program nou\nNe puteti suna oricand"))
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(topFragment(main) is ContactFragment)
    }
}
