/*
 * Exercises the dashboard services open without login, quick balance and the service points list
 * and map, along with the logged-in contact screen, alternative channels and sales-campaign
 * banner. loggedOutDashboard reaches the dashboard by closing the login screen with Back. rows
 * renders each adapter item through getView to read its text, and tapLink fires the single
 * clickable span in a text. Assertions check both the screens and the test server's recorded calls
 * and state. Some tests use the activity controller held in activities to send a new intent or
 * cycle the lifecycle.
 */
package com.melnetro.myenel

import android.Manifest
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import app.base.EnelPointsFragment
import app.dialog.AlertDialogFragment
import app.channels.AlternativeChannelDetailsDialog
import app.channels.AlternativeChannelsFragment
import app.fenvivik.FenviVikDialog
import app.points.list.EnelPointsListFragment
import app.pointsmap.PointsMapFragment
import app.zalrabex.DashboardFragment
import braravio.BraraVioFragment
import braravio.BraraVioResultDialog
import com.melnetro.myenel.main.MainActivity
import contact.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.google.firebase.messaging.RemoteMessage
import com.melnetro.myenel.notifications.EnelMessagingService
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Quick balance, points, contact, alternative channels, sales campaigns. */
class ServicesJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The rows of a list as the adapter draws them. */
    private fun rows(list: AdapterView<*>): String =
        (0 until list.adapter.count).joinToString("\n") { screenText(list.adapter.getView(it, null, list as ViewGroup)) }

    /** Taps the link part of a text, as a user taps the underlined words. */
    private fun tapLink(text: TextView) {
        val spanned = text.text as Spanned
        // single fails if the text has no link or more than one.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single().onClick(text)
        settle()
    }

    /** The dashboard as a logged-out user sees it: the login screen is closed with Back. */
    private fun loggedOutDashboard(): MainActivity {
        val main = launch()
        // Back through the dispatcher closes the login screen and leaves the dashboard on top.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(topFragment(main) is DashboardFragment)
        return main
    }

    @Test
    fun quickBalanceWithoutLogin() {
        val main = loggedOutDashboard()
        tapTile(main, R.id.btn_deals_icon)
        val screen = shown(main, BraraVioFragment::class.java)!!
        type(screen, R.id.et_enel_code, "2100001")
        tap(screen, R.id.btn_see_balance)
        settleUntil { shown(main, BraraVioResultDialog::class.java) != null }
        val result = screenText(shown(main, BraraVioResultDialog::class.java)!!.requireView())
        // Ana's place owes 215.40 + 98.75.
        assertTrue(result, result.contains("2100001") && result.contains("314"))
        assertTrue(server.calls().contains("BalanceFromEneltel 200"))
    }

    @Test
    fun quickBalanceRefusesAWrongCode() {
        val main = loggedOutDashboard()
        tapTile(main, R.id.btn_deals_icon)
        val screen = shown(main, BraraVioFragment::class.java)!!
        type(screen, R.id.et_enel_code, "2199999")
        tap(screen, R.id.btn_see_balance)
        settleUntil { dialogShowing() }
        assertTrue(dialogText(), dialogText().contains("Cod eneltel necunoscut"))
        // An unknown code shows the server's message and never opens the result dialog.
        assertNull(shown(main, BraraVioResultDialog::class.java))
    }

    @Test
    fun pointsListAndSearch() {
        val main = loggedOutDashboard()
        tapTile(main, R.id.btn_enel_points_icon)
        assertNotNull(shown(main, EnelPointsFragment::class.java))
        // The list is looked up again on each call, because switching pages can rebuild the
        // fragment's view.
        val list = { shown(main, EnelPointsListFragment::class.java)!!.requireView().findViewById<AdapterView<*>>(R.id.lv_points) }
        settleUntil { list().adapter.count == 3 }
        assertTrue(rows(list()), rows(list()).contains("Centru de relatii cu clientii Ploiesti"))

        // The map tab shows the points as markers; tapping one shows its card.
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 1
        settle()
        val map = shown(main, PointsMapFragment::class.java)!!.requireView()
        val markers = map.findViewById<ViewGroup>(R.id.mapview)
        // Each child of mapview is one marker, one for each of the three points.
        assertEquals(3, markers.childCount)
        markers.getChildAt(0).performClick()
        settle()
        val card = screenText(map.findViewById(R.id.lay_overlays))
        assertTrue(card, card.contains("Centru de relatii cu clientii"))
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 0
        settle()

        // The system search hands the query to the main screen, which narrows the list.
        @Suppress("UNCHECKED_CAST")
        (activities.last() as org.robolectric.android.controller.ActivityController<MainActivity>)
            .newIntent(Intent(Intent.ACTION_SEARCH).putExtra("query", "Ploiesti"))
        // Only one of the three points matches "Ploiesti".
        settleUntil { list().adapter.count == 1 }
        assertTrue(rows(list()), rows(list()).contains("Str. Republicii 12"))
    }

    @Test
    fun contactSendsAMessageCallsAndBooks() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        tapTile(main, R.id.btn_informations_icon)
        val contact = shown(main, ContactFragment::class.java)!!
        // An empty message is refused on the screen.
        tap(contact, R.id.btn_send)
        // The empty message is refused with a field error, and no call is made.
        assertEquals(main.getString(R.string.err_empty_message),
            contact.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.et_message_input_layout).error)

        type(contact, R.id.et_message, "Contor defect\nVa rog verificati")
        tap(contact, R.id.btn_send)
        settleUntil { server.calls().contains("ContactOnlineGeneric 200") }
        settle()
        val done = shown(main, AlertDialogFragment::class.java)!!
        assertTrue(screenText(done.dialog!!.window!!.decorView).contains(main.getString(R.string.contact_message_sent)))
        val sent = server.state().place("100001").contacts.last()
        // The first line of the message becomes the subject, so "Contor defect\nVa rog verificati"
        // is sent with the subject "Contor defect".
        assertEquals("Contor defect", sent.subject)

        // The phone number calls the centre once the call permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        tapLink(contact.requireView().findViewById(R.id.tv_top_message))
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:" + main.getString(R.string.telverde), call.dataString)
        // The appointment link opens the booking page.
        tapLink(contact.requireView().findViewById(R.id.tv_bottom_message))
        // The next started activity after the call is the booking page.
        assertEquals("https://booking.example/easyq/map", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun contactWritesForThePlaceChosenLast() {
        // The last-used place comes from the server, so the message is filed under place 100002
        // rather than the first place.
        server.state().accountById("EID-1001").lastPlace = "100002"
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        tapTile(main, R.id.btn_informations_icon)
        settle()
        val contact = shown(main, ContactFragment::class.java)!!
        type(contact, R.id.et_message, "Contor defect")
        tap(contact, R.id.btn_send)
        settleUntil { server.calls().contains("ContactOnlineGeneric 200") }
        assertEquals("Contor defect", server.state().place("100002").contacts.last().subject)
    }

    @Test
    fun alternativeChannelsListTheRequestsOfThePlace() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        tapTile(main, R.id.btn_informations_icon)
        tap(shown(main, ContactFragment::class.java)!!, R.id.btn_alternative_channels)
        val channels = { shown(main, AlternativeChannelsFragment::class.java)!!.requireView().findViewById<AdapterView<*>>(R.id.lv_indexes) }
        // adapter?. covers the time before the list has an adapter.
        settleUntil { channels().adapter?.count == 1 }
        assertTrue(server.calls().contains("AlternativeChannelsContacts 200"))
        // performItemClick with a null view still reports position 0 to the list's click listener.
        channels().performItemClick(null, 0, 0)
        settle()
        val details = screenText(shown(main, AlternativeChannelDetailsDialog::class.java)!!.requireView())
        assertTrue(details, details.contains("6001") && details.contains("Informatii factura"))
        tap(shown(main, AlternativeChannelDetailsDialog::class.java)!!, R.id.btn_cancel)

        // Push code 90 opens them too, through the contact screen.
        Robolectric.setupService(EnelMessagingService::class.java).onMessageReceived(RemoteMessage(bundleOf(
            "gcm.n.e" to "1", "gcm.n.title" to "Solicitari", "gcm.n.body" to "Vedeti solicitarile", "s" to "90", "m" to "M-90")))
        // The app is open, so the message shows in a dialog of its own.
        settleUntil { dialogShowing() }
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        settle()
        // The fragment's own text is the failure message, so a wrong screen shows which one it
        // was.
        assertTrue(topFragment(main).toString(), topFragment(main) is AlternativeChannelsFragment)
    }

    @Test
    fun salesCampaignsShowOnceADayBeforeTheAds() {
        val main = launch()
        // Logs in through the form directly rather than with logIn, so each step after login can
        // be watched.
        type(main, R.id.et_username, "ana@example.ro")
        type(main, R.id.et_password, "Parola123")
        tap(main, R.id.btn_login)
        settleUntil { shown(main, FenviVikDialog::class.java) != null }
        // A dialog that may come up before the banner is dismissed with its negative button.
        if (dialogShowing()) tapDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)
        settleUntil { shown(main, FenviVikDialog::class.java) != null }
        val banner = shown(main, FenviVikDialog::class.java)!!
        assertTrue(screenText(banner.requireView()).contains("Energie Verde"))
        assertTrue(server.calls().contains("GetUserSalesCampaigns 200"))
        // The ads wait for the banner to close.
        assertFalse(server.calls().contains("ElectronicInvoiceList 200"))
        tap(banner, R.id.btn_cancel)
        settleUntil { server.calls().contains("ElectronicInvoiceList 200") }
        assertTrue(server.calls().contains("ElectronicInvoiceList 200"))

        // Coming back to the app the same day shows no banner.
        activities.single().pause().stop()
        activities.single().restart().resume()
        settle()
        assertNull(shown(main, FenviVikDialog::class.java))
    }
}
