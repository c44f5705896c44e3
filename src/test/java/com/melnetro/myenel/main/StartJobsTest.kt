package com.melnetro.myenel.main

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.authentication.AuthenticationFragment
import app.onboarding.InitiateAccountFragment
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
import security.SecureKeyProvider
import web.HtmlWebFragment

/**
 * The start up to the dashboard, the forced update, log out from the menu, the menu's pages,
 * the session-expired dialog, deep links, the SEARCH intent, push messages.
 */
class StartJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun menuTitles(main: MainActivity) =
        main.findViewById<Toolbar>(R.id.toolbar).menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    private fun chooseFromMenu(main: MainActivity, item: Int) {
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
        settle()
    }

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
        // The wheel shows only while the dashboard loads.
        assertFalse(topFragment(main)!!.requireView().findViewById<View>(R.id.progress_whell).isShown)
        assertTrue(menuTitles(main).contains(main.getString(R.string.menu_logout)))
        assertEquals("ana@example.ro", server.state().tokens.values.single { !it.revoked }.let {
            server.state().accountById(it.enelid).email })
    }

    @Test
    fun theDatabaseKeyMadeAtTheStartIsStoredOnlyEncrypted() {
        val context = RuntimeEnvironment.getApplication()
        val alias = context.getString(R.string.app_name)
        val stored = context.getSharedPreferences("keys", Context.MODE_PRIVATE).getString(alias, null)!!
        val key = SecureKeyProvider.getInstance(context, alias).key
        assertFalse(stored.contains(Base64.encodeToString(key, Base64.NO_WRAP)))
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
    fun logOutFromTheMenuEndsTheSessionOnTheServer() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        assertFalse(dialogShowing()) // Play services are there: no "won't run without them" dialog
        val token = server.state().tokens.values.single()
        // The messaging service hands the device's new token to the server while the user is logged in.
        Robolectric.setupService(EnelMessagingService::class.java).onNewToken("device-1")
        settle()
        assertEquals(setOf("device-1"), server.state().account("ana@example.ro").devices)

        chooseFromMenu(main, R.id.logout)
        assertTrue(server.calls().containsAll(listOf("UnregisterDevice 200", "RevokeToken 200")))
        assertTrue(token.revoked)
        assertTrue(server.state().account("ana@example.ro").devices.isEmpty())
        assertFalse(AppPreferences.isUserLoggedIn(app))
        assertTrue(topFragment(main) is AuthenticationFragment)
        assertTrue(menuTitles(main).contains(main.getString(R.string.login)))
    }

    @Test
    fun theMenuOpensItsPages() {
        val main = launch()
        // The information pages show the text the web host (here the stand-in server) serves.
        mapOf(R.id.about_app to "Despre noi", R.id.legal to "Informatii legale",
            R.id.terms_and_conditions to "Termeni si conditii", R.id.copyright to "Informatii legale").forEach { (item, text) ->
            chooseFromMenu(main, item)
            val web = (topFragment(main) as HtmlWebFragment).requireView().findViewById<WebView>(R.id.web_view)
            settleUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
            assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(text))
        }
        chooseFromMenu(main, R.id.create_account)
        assertTrue(topFragment(main) is InitiateAccountFragment)
        chooseFromMenu(main, R.id.login)
        assertTrue(topFragment(main) is AuthenticationFragment)
    }

    @Test
    fun anExpiredSessionThatCannotBeRenewedLeadsToTheLogin() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        // The token expires and the password was changed elsewhere, so the stored one renews nothing.
        synchronized(server.state()) {
            server.state().account("ana@example.ro").password = "Schimbata1"
            server.state().expireTokens()
        }
        tapTile(main, R.id.btn_balance_quickly_icon) // the invoices and payments tile
        settleUntil { main.alertDialog?.isShowing == true }
        assertTrue(server.calls().containsAll(listOf("GetInitiatedPaymentDocument 401", "GetToken 400")))
        val expired = main.alertDialog!!
        assertTrue(screenText(expired.window!!.decorView).contains(main.getString(R.string.session_expired_message)))
        // The screen's own error message comes over it; the user closes that first.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(AppPreferences.isUserLoggedIn(app))
        assertTrue(topFragment(main) is AuthenticationFragment)
    }

    @Test
    fun aDeepLinkOpensItsScreenAfterTheLogin() {
        val main = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/#!ContactIndex")))
        assertTrue(topFragment(main) is AuthenticationFragment)
        logIn(main, "ana@example.ro", "Parola123")
        assertTrue(topFragment(main) is ContactFragment)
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
