/*
 * Drives the main screen through Robolectric to check the e-invoice reminder, the per-place
 * e-invoice and SMS settings, and the marketing-consent form. Each test launches the main activity
 * and logs in through AppTest helpers, then taps views and waits with settle() or settleUntil
 * before reading the result. Results are checked on the views and also on the server.
 * server.calls() is a log of request names, so tests count or search it to prove a request was or
 * was not made. server.state() holds the places and accounts the app changes, and tests also edit
 * it to set up their cases.
 */
package com.melnetro.myenel.account

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.gdpr.GdprDetailsFragment
import app.gdpr.GdprHistoryFragment
import app.gdpr.GdprPagerFragment
import app.gdpr.NewGdprFragment
import app.session.AppPreferences
import com.google.android.material.tabs.TabLayout
import com.melnetro.myenel.AppTest
import com.melnetro.myenel.R
import com.melnetro.myenel.account.electronicinvoice.ElectronicInvoiceFragment
import com.melnetro.myenel.common.ads.ElectronicInvoiceReminderDialog
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** E-invoice settings per place, marketing consents, the e-invoice reminder. */
class ElectronicInvoiceJobsTest : AppTest() {

    /** Opens "my account" from the dashboard's account tile, then one of its buttons. */
    private fun openFromMyAccount(main: MainActivity, button: Int) {
        // The button must be a view id on the "my account" screen that the tile opens; settle()
        // after the second tap lets the chosen screen appear before the caller looks it up.
        tapTile(main, R.id.btn_my_enel_icon)
        tap(main, button)
        settle()
    }

    /** A user's tap on a row of a list that reads touches (RecyclerItemClickListener). */
    private fun tapRow(list: RecyclerView, position: Int) {
        // getChildAt counts attached child views, not adapter positions, so position matches the
        // adapter row only while the list sits unscrolled at its top.
        val row = list.getChildAt(position)
        // Row bounds are in the list's own coordinates, which is what dispatchTouchEvent on the
        // list expects; a row at left 0 and 1080 wide gives x 540.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        // DOWN and UP share one down time and are 50 ms apart, which reads as a tap rather than a
        // long press; metaState 0 means no modifier keys.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    @Test
    fun theReminderOpensTheElectronicInvoiceSettings() {
        val main = launch()
        // Ana's gas place has neither e-invoice nor SMS invoice: after the login the reminder shows the information page.
        logIn(main, "ana@example.ro", "Parola123", closeReminder = false)
        // closeReminder = false leaves the reminder up after logIn so shown() can find it; the !!
        // fails the test at once if it is missing.
        val reminder = shown(main, ElectronicInvoiceReminderDialog::class.java)!!
        // The reminder's page goes through loadDataWithBaseURL, which the Robolectric WebView
        // shadow records, so the loaded HTML can be searched for the activation text.
        assertTrue(shadowOf(reminder.requireView().findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains("Activeaza factura electronica"))
        // The counter is 1 after the first showing, and it is this count that later caps the
        // reminders at six.
        assertEquals(1, AppPreferences.getElectronicInvoiceReminderCounter(main))
        tap(reminder, R.id.btn_activate)
        // One tap on activate both closes the dialog and opens the e-invoice settings screen.
        assertNull(shown(main, ElectronicInvoiceReminderDialog::class.java))
        assertNotNull(shown(main, ElectronicInvoiceFragment::class.java))
    }

    @Test
    fun theReminderComesEveryTwoWeeksAtMostSixTimesAndOnlyWithoutEInvoice() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        // The count is recomputed on each call, so it gives the ElectronicInvoiceList requests
        // made so far; the reminder check is observed through that request, which the login makes
        // once.
        val lists = { server.calls().count { it.startsWith("ElectronicInvoiceList") } }
        assertEquals(1, lists())
        // Back in the app on the same day: not asked again.
        activities[0].pause().resume()
        settle()
        assertEquals(1, lists())
        // Two weeks later it asks again; with e-invoice on every place it shows nothing.
        val twoWeeksAgo = System.currentTimeMillis() - 15 * 24 * 3600 * 1000L
        AppPreferences.setLastElectronicInvoiceReminder(main, twoWeeksAgo)
        // Place 100002 is the one without e-invoice; edits to the server state here are made while
        // holding that object's lock.
        synchronized(server.state()) { server.state().place("100002").cfe = true }
        activities[0].pause().resume()
        settle()
        // A second list request proves the check ran, yet with e-invoice on every place no dialog
        // shows and the counter stays at 1.
        assertEquals(2, lists())
        assertNull(shown(main, ElectronicInvoiceReminderDialog::class.java))
        assertEquals(1, AppPreferences.getElectronicInvoiceReminderCounter(main))
        // Without it, it comes again, up to the sixth time.
        synchronized(server.state()) { server.state().place("100002").cfe = false }
        // Four increments take the counter from 1 to 5, so this resume shows the reminder for the
        // sixth time and the counter reads 6.
        repeat(4) { AppPreferences.incrementElectronicInvoiceReminderCounter(main) }
        activities[0].pause().resume()
        settle()
        val reminder = shown(main, ElectronicInvoiceReminderDialog::class.java)!!
        assertEquals(6, AppPreferences.getElectronicInvoiceReminderCounter(main))
        tap(reminder, R.id.btn_cancel)
        // The date is pushed back again, so only the six-showing cap, not the two-week wait, can
        // stop the next reminder.
        AppPreferences.setLastElectronicInvoiceReminder(main, twoWeeksAgo)
        activities[0].pause().resume()
        settle()
        assertNull(shown(main, ElectronicInvoiceReminderDialog::class.java))
        // Three, not four: once six reminders have shown, resuming makes no list request at all.
        assertEquals(3, lists())
    }

    @Test
    fun electronicInvoiceIsSwitchedOnForAPlaceAndTheContestJoined() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        openFromMyAccount(main, R.id.btn_configure)
        val list = shown(main, ElectronicInvoiceFragment::class.java)!!.requireView().findViewById<ListView>(R.id.lv_electronic_invoices)
        // The list holds one row per place, two for this account, and row 1 is the gas place.
        assertEquals(2, list.adapter.count)
        // The gas place (the second row) has no e-invoice: the user ticks it and accepts the terms.
        list.getChildAt(1).findViewById<View>(R.id.email_checkbox).performClick()
        settle()
        assertEquals(main.getString(R.string.activate_electronic_invoice_agreement_title), view<android.widget.TextView>(main, R.id.tv_title).text.toString())
        view<View>(main, R.id.btn_accept).performClick()
        // The test waits until the contest dialog is up; by then the server has recorded e-invoice
        // for the place, as the next line asserts.
        settleUntil { shown(main, com.melnetro.myenel.account.electronicinvoice.PromotionDetailsDialog::class.java) != null }
        assertTrue(server.state().place("100002").cfe)
        assertTrue(list.getChildAt(1).findViewById<android.widget.CheckBox>(R.id.email_checkbox).isChecked)
        // Then the contest on the web page is offered; the user joins it.
        assertEquals("Concurs factura electronica", view<android.widget.TextView>(main, R.id.tv_title).text.toString())
        view<View>(main, R.id.btn_agree).performClick()
        settle()
        // Agreeing stores exactly one contest entry on the account; a missing, different or second
        // entry fails the equality.
        assertEquals(listOf("CONC-2024/1100002/true"), server.state().account("ana@example.ro").contests)
    }

    @Test
    fun declinedTermsLeaveThePlaceAsItWas() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        openFromMyAccount(main, R.id.btn_configure)
        val list = shown(main, ElectronicInvoiceFragment::class.java)!!.requireView().findViewById<ListView>(R.id.lv_electronic_invoices)
        list.getChildAt(1).findViewById<View>(R.id.email_checkbox).performClick()
        settle()
        // Declining closes the terms without any request: the box is unticked again, the place
        // still lacks e-invoice, and no toggle call appears in the log.
        view<View>(main, R.id.btn_decline).performClick()
        settle()
        assertFalse(list.getChildAt(1).findViewById<android.widget.CheckBox>(R.id.email_checkbox).isChecked)
        assertFalse(server.state().place("100002").cfe)
        assertFalse(server.calls().any { it.startsWith("ElectronicInvoiceToggle") })
    }

    @Test
    fun theSmsSwitchTurnsSmsOnForAPlaceWithEInvoice() {
        // The state is edited before launch(), so the app sees this address for place 100001, the
        // place that already has e-invoice, from its first request.
        server.state().place("100001").address = "Str. Lalelelor 10"
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        openFromMyAccount(main, R.id.btn_configure)
        // The all-SMS switch sits on the settings screen itself rather than on a row, and like the
        // e-invoice box it shows terms to accept first.
        shown(main, ElectronicInvoiceFragment::class.java)!!.requireView().findViewById<View>(R.id.all_sms_checkbox).performClick()
        settle()
        view<View>(main, R.id.btn_accept).performClick()
        settleUntil { server.state().place("100001").fsms }
        assertTrue(server.state().place("100001").fsms)
    }

    @Test
    fun marketingConsentsAreGivenAndSeenInTheHistory() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        openFromMyAccount(main, R.id.btn_change_promotional_notification_settings)
        val form = shown(main, NewGdprFragment::class.java)!!
        // Saving with no answer is refused.
        tap(form, R.id.btn_save)
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.no_agreement_enel_text_view).visibility)
        // An SMS number that is not a mobile one is refused too.
        listOf(R.id.agreement_enel_checkbox, R.id.no_agreement_enel_partners_checkbox, R.id.agreement_profile_checkbox,
            R.id.email_checkbox, R.id.other_sms_checkbox).forEach { form.requireView().findViewById<View>(it).performClick() }
        // The five clicks give consent to the main offers, refuse partners, consent to profiling,
        // and choose e-mail and another SMS number; the first number typed is refused without any
        // RegisterGDPRUser request.
        type(form, R.id.other_sms_input, "0212345678")
        tap(form, R.id.btn_save)
        assertFalse(server.calls().any { it.startsWith("RegisterGDPRUser") })
        // Typing replaces the refused number, and this time the save goes through.
        type(form, R.id.other_sms_input, "0799888777")
        tap(form, R.id.btn_save)
        settle()
        // first() must be the agreement just sent; its flags mirror the ticks, with
        // accept_parteneri false because the box ticked for partners was the refusal.
        val saved = server.state().account("ana@example.ro").gdpr.first()
        assertTrue(saved.accept && !saved.accept_parteneri && saved.accept_profile && saved.accept_email && saved.accept_sms)
        assertEquals("0799888777", saved.celular)
        // Opened again, the history tab lists both agreements, the newest first; a tap shows its details.
        main.onBackPressed()
        settle()
        // With an agreement saved, the same button now opens GdprPagerFragment instead of the
        // new-consent form.
        tap(main, R.id.btn_change_promotional_notification_settings)
        val pager = shown(main, GdprPagerFragment::class.java)!!.requireView()
        // Tab 1 is the history; select() switches to it and settle() lets its list fill before it
        // is read.
        pager.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        settle()
        val history = shown(main, GdprHistoryFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recicleView)
        assertEquals(2, history.adapter!!.itemCount)
        // Row 0 is the newest agreement, so its details must show the SMS box ticked and the
        // number saved above.
        tapRow(history, 0)
        val details = shown(main, GdprDetailsFragment::class.java)!!.requireView()
        assertTrue(details.findViewById<android.widget.CheckBox>(R.id.other_sms_checkbox).isChecked)
        assertEquals("0799888777", details.findViewById<android.widget.TextView>(R.id.other_sms_input).text.toString())
    }
}
