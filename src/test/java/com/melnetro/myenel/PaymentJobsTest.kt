/*
 * Drives the invoices-and-payments flows end to end under Robolectric, against the test server
 * inherited from AppTest. The assertions read that server's recorded calls and its state. Most
 * tests start from openSection, switch tabs with selectTab, and wait with settle or settleUntil
 * before reading any view. payOnline takes a payment through the bank page by posting the bank
 * form itself over HTTP, then hands the redirect back to the WebView client. runStartedService
 * runs a download service the app queued and returns the file that service wrote, so each test can
 * check both the screen and what the app sent.
 */
package com.melnetro.myenel

import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.balance.CurrentBalanceFragment
import app.card.CardDeleteFragment
import cards.MyCardsFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelMessagingService
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.melnetro.myenel.payments.PaymentsSectionFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payments.web.PaymentWebFragment

/** The invoices and payments section, paying online, invoices, payments, notices, saved cards. */
class PaymentJobsTest : AppTest() {

    /**
     * Expected amounts go through the same formatter the screens use, so comparisons hold whatever
     * symbol and separators it produces.
     */
    private fun lei(value: Double) = CurrencyFormatter.formatWithLeiSymbol(value)

    /**
     * Logs Ana in and opens the section from the dashboard tile: the binding's eighth tile, whose
     * icon (drawn with the invoices-and-payments art) bears the id btn_balance_quickly_icon.
     */
    private fun openSection(): MainActivity {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        tapTile(main, R.id.btn_balance_quickly_icon)
        return main
    }

    private fun selectTab(main: MainActivity, index: Int) {
        // Selecting a tab by index makes the section's pager move; the !! fail the test if the
        // section is not shown or the index is past the tab count, and settle lets the tab's
        // requests finish before anything is read.
        shown(main, PaymentsSectionFragment::class.java)!!.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        settle()
    }

    /**
     * Reads a view's text as a String, so it compares directly with formatted amounts.
     */
    private fun text(main: MainActivity, id: Int) = view<TextView>(main, id).text.toString()

    /** Runs a download service the app started, as Android would, until its notification tells the end. */
    private fun runStartedService(type: Class<out android.app.Service>, expect: String): File {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedService pops queued start intents until it returns null, so the sequence
        // drains every start the app made and keeps the last one for this class; last throws if
        // none matches, which fails the test.
        val intent = generateSequence { app.nextStartedService }.last { it.component?.className == type.name }
        // The service is built with the app's own intent, and startCommand(0, 1) delivers it once
        // after create, with no flags and start id 1.
        val service = Robolectric.buildService(type, intent).create()
        service.startCommand(0, 1)
        val folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The download finishes asynchronously, so the test settles until a file with the expected
        // name prefix shows up in the app's external Downloads folder.
        settleUntil { folder?.listFiles()?.any { it.name.startsWith(expect) } == true }
        // single also fails the test if two files share the prefix.
        return folder!!.listFiles()!!.single { it.name.startsWith(expect) }
    }

    @Test
    fun theSectionSummaryShowsWhatIsDuePerSupplier() {
        val main = openSection()
        val tabs = shown(main, PaymentsSectionFragment::class.java)!!.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The titles are matched in order against the string resources, which pins the tab indices
        // that selectTab relies on: 0 summary, 1 invoices, 2 payments, 3 notices.
        assertEquals(listOf(R.string.sum_tab, R.string.invoices_tab, R.string.payments_tab, R.string.notices_tab).map { main.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Server calls are logged as the call name followed by the HTTP status, so the summary
        // must have fetched both lists successfully.
        assertTrue(server.calls().containsAll(listOf("GetInitiatedPaymentDocument 200", "OnlinePaymentsList 200")))
        // Two unpaid invoices of the electricity place (supplier 1), one of the gas place (supplier 2).
        assertEquals(lei(215.4 + 98.75), text(main, R.id.txt_total_enel_energie))
        assertEquals(lei(310.0), text(main, R.id.txt_total_enel_energie_muntenia))
    }

    /**
     * From the summary, pays supplier 1's invoices: the app opens the bank's page, where the user
     * chooses [action] ("pay" or "cancel"); the bank sends the page back to the shop's address.
     */
    private fun payOnline(main: MainActivity, action: String): PaymentWebFragment {
        tap(main, R.id.btn_total_enel_energie)
        // Waits for both the balance screen and its total, because the total arrives after the
        // fragment appears; checking only the fragment would race.
        settleUntil { shown(main, CurrentBalanceFragment::class.java) != null && text(main, R.id.txt_total) == lei(215.4 + 98.75) }
        assertEquals(lei(215.4 + 98.75), text(main, R.id.txt_total))
        tap(main, R.id.btn_pay)
        settleUntil { shown(main, PaymentWebFragment::class.java) != null }
        val fragment = shown(main, PaymentWebFragment::class.java)!!
        val web = fragment.requireView().findViewById<WebView>(R.id.web_view)
        // The form URL the app loaded ends with the payment document id, and the server's document
        // must carry the saved card's binding.
        val formUrl = shadowOf(web).lastLoadedUrl
        assertEquals("BIND-ANA-1", server.state().paymentDocument(formUrl.substringAfterLast("/").toLong()).bindingId)
        // The WebView runs no pages under Robolectric, so the test posts the bank form itself;
        // redirects are off so that the 302 and its Location can be read.
        val page = URL(formUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("action=$action".toByteArray()) }
        assertEquals(302, page.responseCode)
        // Handing the Location to onPageStarted is how the app's client sees the return to the
        // shop's address; it then asks for the status and shows the result dialog.
        web.webViewClient.onPageStarted(web, page.getHeaderField("Location"), null)
        settleUntil { dialogShowing() }
        return fragment
    }

    @Test
    fun aPushMessageOpensTheSectionOnItsTab() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        // Screen 21 is the invoices; the app is open, so the message is offered in a dialog.
        Robolectric.setupService(EnelMessagingService::class.java).onMessageReceived(RemoteMessage(bundleOf(
            "gcm.n.e" to "1", "gcm.n.title" to "Factura noua", "gcm.n.body" to "Aveti o factura noua", "s" to "21", "m" to "M-21")))
        settleUntil { dialogShowing() }
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        settleUntil { server.calls().contains("InvoicesListV3 200") }
        val pager = shown(main, PaymentsSectionFragment::class.java)!!.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Pager page 1 is the invoices tab, in the order checked by the summary test.
        assertEquals(1, pager.currentItem)
        assertTrue(server.calls().contains("InvoicesListV3 200"))
    }

    @Test
    fun payingOnlineWithTheSavedCardPaysTheInvoices() {
        val main = openSection()
        payOnline(main, "pay")
        assertTrue(dialogText().contains("2 - Plata a fost efectuata cu succes"))
        // Paying clears both invoices of place 100001, so their balances sum to zero within 0.001.
        assertEquals(0.0, server.state().place("100001").invoices.sumOf { it.balance }, 0.001)
        // Back on the summary, supplier 1 has nothing left to pay.
        view<View>(main, R.id.btn_ok).performClick()
        // Waiting for the web fragment to close keeps the next tab lookup from reading a screen
        // that is going away.
        settleUntil { shown(main, PaymentWebFragment::class.java) == null }
        selectTab(main, 0)
        // With nothing due, the supplier 1 row is hidden rather than showing a zero total.
        assertEquals(View.GONE, view<View>(main, R.id.lay_total_enel_energie).visibility)
    }

    @Test
    fun aPaymentDeclinedOnTheBankPageLeavesTheInvoicesUnpaid() {
        val main = openSection()
        val fragment = payOnline(main, "cancel")
        assertTrue(dialogText().contains("6 - Plata a fost respinsa"))
        // A cancelled payment leaves the full 215.4 + 98.75 = 314.15 still owed.
        assertEquals(215.4 + 98.75, server.state().place("100001").invoices.sumOf { it.balance }, 0.001)
        // A return to the shop without a document id asks for no status.
        val web = fragment.requireView().findViewById<WebView>(R.id.web_view)
        // Counting the status requests before and after shows that the bare return added none.
        val asked = server.calls().count { it.startsWith("PaymentOrderStatus") }
        web.webViewClient.onPageStarted(web, "http://www.provider.example/?status=6", null)
        settle()
        assertEquals(asked, server.calls().count { it.startsWith("PaymentOrderStatus") })
    }

    @Test
    fun anInvoiceIsSeenAndDownloaded() {
        val main = openSection()
        selectTab(main, 1)
        val list = view<RecyclerView>(main, R.id.lv_invoices)
        settleUntil { list.adapter!!.itemCount > 0 }
        // Each invoice row is followed by its annex.
        assertEquals(6, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        // The first line of tv_id holds the invoice id, which is used to find the same invoice on
        // the server.
        val id = row.findViewById<TextView>(R.id.tv_id).text.lines()[0]
        row.performClick()
        settle()
        val invoice = server.state().place("100001").invoices.single { it.id == id }
        assertTrue(text(main, R.id.tv_message).contains(invoice.bill))
        tap(main, R.id.btn_download)
        val file = runStartedService(com.melnetro.myenel.payments.invoices.DownloadRegularInvoiceService::class.java, "Factura " + invoice.id)
        // The first five bytes must be the PDF header, so the file is a real document and not an
        // error page.
        assertTrue(file.readBytes().decodeToString(0, 5) == "%PDF-")
        assertTrue(server.calls().contains("Invoice 200"))
        // Its annex row downloads the annex from its address.
        list.getChildAt(1).performClick()
        settle()
        tap(main, R.id.btn_download)
        // The annex file is named after the invoice's bill, not its id.
        val annex = runStartedService(com.melnetro.myenel.payments.invoices.DownloadInvoiceXService::class.java, "Factura " + invoice.bill)
        assertTrue(annex.readBytes().decodeToString(0, 5) == "%PDF-")
    }

    @Test
    fun aNoticeLeadsToPayingAndAPaperInvoiceToElectronicInvoice() {
        // An invoice that is not electronic offers to activate e-invoice instead of a download.
        synchronized(server.state()) { server.state().place("100001").invoices.forEach { it.fe = false } }
        val main = openSection()
        // With an active notice, its "pay" button goes to the summary tab.
        selectTab(main, 3)
        settleUntil { view<View>(main, R.id.btn_pay).visibility == View.VISIBLE }
        tap(main, R.id.btn_pay)
        // Page 0 of the pager is the summary tab.
        assertEquals(0, shown(main, PaymentsSectionFragment::class.java)!!.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        selectTab(main, 1)
        val list = view<RecyclerView>(main, R.id.lv_invoices)
        settleUntil { list.adapter!!.itemCount > 0 }
        list.getChildAt(0).performClick()
        settle()
        // For a non-electronic invoice, the download button reads "activate" and leads to the
        // e-invoice screen.
        assertEquals(main.getString(R.string.activate), text(main, R.id.btn_download))
        tap(main, R.id.btn_download)
        assertTrue(shown(main, com.melnetro.myenel.account.electronicinvoice.ElectronicInvoiceFragment::class.java) != null)
    }

    @Test
    fun thePaymentHistoryListsThePaymentsOfThePlace() {
        val main = openSection()
        selectTab(main, 2)
        val list = view<ListView>(main, R.id.lv_payments)
        settleUntil { list.adapter != null && list.adapter.count > 0 }
        // The adapter's count includes header and footer views, so subtracting them leaves the two
        // payments.
        assertEquals(2, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        assertTrue(server.calls().contains("PaymentsList 200"))
        val payment = server.state().place("100001").payments[0]
        // The history shows amounts without a currency symbol.
        assertTrue(screenText(list).contains(CurrencyFormatter.formatWithoutSymbol(payment.total)))
    }

    @Test
    fun anAdvanceNoticeIsSeenAndDownloaded() {
        val main = openSection()
        selectTab(main, 3)
        val list = view<ListView>(main, R.id.lv_advance_notices)
        // A count of 2 would be only the empty header and footer, so the test waits for more.
        settleUntil { list.adapter != null && list.adapter.count > 2 }
        // The list has an empty header and footer around the two notices.
        assertEquals(4, list.adapter.count)
        // Position 1 is the first notice, just after the empty header.
        list.performItemClick(list.getChildAt(1), 1, 0)
        settle()
        // The notice whose id appears in the message is the one that was opened; single fails if
        // none or both match.
        val notice = server.state().place("100001").notices.single { text(main, R.id.tv_message).contains(it.id) }
        tap(main, R.id.btn_download)
        val file = runStartedService(com.melnetro.myenel.payments.prilelio.DownloadNoticeService::class.java, "Preaviz " + notice.id)
        assertTrue(file.length() > 0)
        assertTrue(server.calls().contains("GetNoticePdf 200"))
    }

    @Test
    fun aSavedCardIsRenamedAndDeleted() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        tapTile(main, R.id.btn_my_enel_icon)
        tap(main, R.id.btn_my_cards)
        val cards = shown(main, MyCardsFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.payment_cards)
        settleUntil { cards.adapter!!.itemCount == 1 }
        cards.getChildAt(0).performClick()
        settle()
        val details = shown(main, CardDeleteFragment::class.java)!!.requireView()
        // Collects every view of the given type in a tree, depth-first with the root first,
        // because the name field and the delete button are found by type rather than by id.
        fun <T : View> all(view: View, type: Class<T>): List<T> =
            listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
                ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())
        all(details, EditText::class.java).single().setText("Card vacanta")
        details.findViewById<View>(R.id.btn_accept).performClick()
        settle()
        // The rename must reach the server before the list is checked.
        assertEquals("Card vacanta", server.state().account("ana@example.ro").cards.single().cardName)
        settleUntil { shown(main, CardDeleteFragment::class.java) == null }
        assertTrue(screenText(cards).contains("Card vacanta"))
        // Deleting asks first.
        cards.getChildAt(0).performClick()
        settle()
        val again = shown(main, CardDeleteFragment::class.java)!!.requireView()
        // The delete button is the only Button on the card screen without an id.
        all(again, android.widget.Button::class.java).single { it.id == View.NO_ID }.performClick()
        settle()
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Waits until both the server's card list and the on-screen list are empty.
        settleUntil { server.state().account("ana@example.ro").cards.isEmpty() && cards.adapter!!.itemCount == 0 }
        assertEquals(0, cards.adapter!!.itemCount)
        assertTrue(server.calls().contains("DeleteCardBind 200"))
    }
}
