/*
 * Drives the account screens end to end against the test server from AppTest. Each test taps and
 * types through the UI and calls settle or settleUntil before reading results. It then checks the
 * server's stored accounts and its recorded calls, which read as an operation name and a status.
 * OTP codes are read from the server state, so no message has to arrive. The tests share one
 * sequence: open the chooser, pick both rows, fill the form, confirm with a code.
 */
package com.melnetro.myenel

import account.InitiateExistingAccountFragment
import account.InitiateNewPersonalAccountFragment
import app.newbusiness.InitiateExistingPersonalAccountFragment
import app.newbusiness.InitiateNewBusinessAccountFragment
import com.google.android.material.textfield.TextInputLayout
import com.melnetro.myenel.account.consents.DownloadPdfService
import com.melnetro.myenel.common.utils.AppConstants
import consents.PdfFragment
import consents.SetConsentsFragment
import ui.createbusiness.CreateBusinessAccountFragment
import account.personal.CreatePersonalAccountFragment
import app.onboarding.InitiateAccountFragment
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Create an account (its kind, personal or business, client or prospect), its terms, the consents after login. */
class AccountCreationJobsTest : AppTest() {

    /** The login screen's "create account", then the kind of account picked by its two rows. */
    private fun openCreateAccount(personalRow: Boolean, existing: Boolean): MainActivity {
        val activity = launch()
        // Starts from the default screen so that the create-account button is there.
        app.navigation.Navigator.showDefaultScreen(activity)
        settle()
        tap(activity, R.id.btn_create_account)
        // The chooser must be on top before its rows can be tapped.
        assertTrue(topFragment(activity) is InitiateAccountFragment)
        // personalRow true taps layout_personal, and the tests show it leads to the business
        // forms; false taps layout_business_partner and leads to the personal ones.
        tap(activity, if (personalRow) R.id.layout_personal else R.id.layout_business_partner)
        tap(activity, if (existing) R.id.layout_existing_enel else R.id.layout_no_enel)
        return activity
    }

    /**
     * The form that the two taps embedded is the last child of the chooser's child fragment
     * manager.
     */
    private fun child(activity: MainActivity) =
        (topFragment(activity) as InitiateAccountFragment).childFragmentManager.fragments.last()

    private fun fillContact(activity: MainActivity, email: String, phone: String) {
        type(activity, R.id.et_email, email)
        type(activity, R.id.et_phone_number, phone)
    }

    /**
     * Each box is tapped once, since tapping an already checked box would clear it.
     */
    private fun check(activity: MainActivity, vararg ids: Int) = ids.forEach { tap(activity, it) }

    /** The existing customer's form: contact, client and eneltel codes, the three boxes, then "initiate". */
    private fun initiateExisting(activity: MainActivity, email: String, phone: String, client: String, enel: String) {
        fillContact(activity, email, phone)
        type(activity, R.id.et_client_code, client)
        type(activity, R.id.et_enel_code, enel)
        // Existing customers tick three boxes; the prospect forms below have two, under checkbox_
        // ids.
        check(activity, R.id.check_box_terms_and_conditions, R.id.check_box_gdpr, R.id.check_box_electronic_invoice)
        tap(activity, R.id.btn_initiate)
    }

    private fun enterOtp(activity: MainActivity, contact: String) {
        // Waits until the server has issued a code for this contact, then types that very code.
        settleUntil { server.state().otpCode(contact) != null }
        type(activity, R.id.et_otp_code, server.state().otpCode(contact))
        tap(activity, R.id.btn_validate_otp_code)
        settle()
    }

    @Test
    fun personalAccountForExistingCustomer() {
        val activity = openCreateAccount(personalRow = false, existing = true)
        assertTrue(child(activity) is InitiateExistingAccountFragment)
        // In the test server's state this client and code pair identifies place 100005, which the
        // new account is then expected to hold.
        initiateExisting(activity, "nou@example.ro", "+40766000555", "1100005", "2100005")
        settle()
        assertTrue(topFragment(activity) is CreatePersonalAccountFragment)
        type(activity, R.id.et_first_name, "Maria")
        type(activity, R.id.et_last_name, "Pop")
        type(activity, R.id.et_cnp, "2850305400025")
        type(activity, R.id.et_new_password, "Parola#789")
        type(activity, R.id.et_confirm_password, "Parola#789")
        tap(activity, R.id.btn_create_account)
        settle()
        // The code goes to the phone, not to the e-mail.
        enterOtp(activity, "+40766000555")
        val account = server.state().account("nou@example.ro")
        assertNotNull(account)
        assertEquals("Maria", account!!.firstName)
        assertEquals("100005", account.places.single().place)
        // Creating the account also sets the cfe flag on that place.
        assertTrue(server.state().place("100005").cfe)
        // dialogText() is the failure message, so a mismatch shows the text actually displayed.
        assertTrue(dialogText(), dialogText().contains(activity.getString(R.string.confirmation_for_create_account_by_email)))
    }

    /**
     * Shared by both business tests; it first checks that the business form is on top.
     */
    private fun businessDetails(activity: MainActivity, cui: String) {
        assertTrue(topFragment(activity) is CreateBusinessAccountFragment)
        type(activity, R.id.et_first_name, "Radu")
        type(activity, R.id.et_last_name, "Ilie")
        type(activity, R.id.et_cui, cui)
        type(activity, R.id.et_new_password, "Firma#789")
        type(activity, R.id.et_confirm_password, "Firma#789")
        tap(activity, R.id.btn_create_account)
        settle()
    }

    @Test
    fun businessAccountForExistingCustomer() {
        val activity = openCreateAccount(personalRow = true, existing = true)
        assertTrue(child(activity) is InitiateExistingPersonalAccountFragment)
        initiateExisting(activity, "birou@example.ro", "+40766000666", "1100003", "2100003")
        settle()
        businessDetails(activity, "30567890")
        enterOtp(activity, "+40766000666")
        val account = server.state().account("birou@example.ro")!!
        // The business path stores tipCont "BU" and the typed CUI as businessId.
        assertEquals("BU", account.tipCont)
        assertEquals("30567890", account.businessId)
        assertEquals("100003", account.places.single().place)
        assertTrue(dialogText(), dialogText().contains(activity.getString(R.string.confirmation_for_create_account_by_email)))
    }

    @Test
    fun businessAccountForNewProspect() {
        val activity = openCreateAccount(personalRow = true, existing = false)
        assertTrue(child(activity) is InitiateNewBusinessAccountFragment)
        fillContact(activity, "start@example.ro", "+40766000777")
        check(activity, R.id.checkbox_terms_and_conditions, R.id.checkbox_gdpr)
        // A prospect form has no code fields, so only the contact data and two boxes are sent.
        tap(activity, R.id.btn_initiate)
        settle()
        businessDetails(activity, "30567890")
        enterOtp(activity, "+40766000777")
        val account = server.state().account("start@example.ro")!!
        assertEquals("BU", account.tipCont)
        // A prospect starts with no places, and the call list shows the prospect operation
        // answered 200.
        assertTrue(account.places.isEmpty())
        assertTrue(server.calls().contains("InitiateProspectBusinessAccount 200"))
    }

    @Test
    fun personalAccountForNewProspect() {
        val activity = openCreateAccount(personalRow = false, existing = false)
        assertTrue(child(activity) is InitiateNewPersonalAccountFragment)
        fillContact(activity, "maria@example.ro", "+40766000888")
        check(activity, R.id.checkbox_terms_and_conditions, R.id.checkbox_gdpr)
        tap(activity, R.id.btn_initiate)
        settle()
        assertTrue(topFragment(activity) is CreatePersonalAccountFragment)
        type(activity, R.id.et_first_name, "Maria")
        type(activity, R.id.et_last_name, "Pop")
        type(activity, R.id.et_cnp, "2850305400025")
        type(activity, R.id.et_new_password, "Parola#789")
        type(activity, R.id.et_confirm_password, "Parola#789")
        tap(activity, R.id.btn_create_account)
        settle()
        enterOtp(activity, "+40766000888")
        val account = server.state().account("maria@example.ro")!!
        // Personal accounts store tipCont "C" and the typed CNP as personalId.
        assertEquals("C", account.tipCont)
        assertEquals("2850305400025", account.personalId)
        assertTrue(server.calls().contains("InitiateProspectPersonalAccount 200"))
    }

    @Test
    fun termsOpenAsPdf() {
        val activity = openCreateAccount(personalRow = false, existing = true)
        // Tapping the terms text opens the PDF screen instead of ticking the box.
        tap(activity, R.id.checkbox_terms_and_conditions_message)
        assertTrue(topFragment(activity) is PdfFragment)
        // Android runs the download service the fragment started, on the service's worker thread.
        val started = org.robolectric.Shadows.shadowOf(activity.application)
        // Walks the started services until the download one. nextStartedService returns null when
        // none remain, which ends the sequence and makes first throw.
        val intent = generateSequence { started.nextStartedService }.first { it.component?.className == DownloadPdfService::class.java.name }
        val service = org.robolectric.Robolectric.buildIntentService(DownloadPdfService::class.java, intent).create().get()
        // onHandleIntent is protected, so it is reached through reflection and run directly on the
        // service.
        val work = android.app.IntentService::class.java.getDeclaredMethod("onHandleIntent", android.content.Intent::class.java)
        work.isAccessible = true
        // join waits for the download, so the file exists before it is read.
        Thread { work.invoke(service, intent) }.apply { start(); join() }
        // The app's external Downloads folder, under the name the download uses.
        val file = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "termeni-si-conditii.pdf")
        // The file the server sent; drawing it needs Android's PdfRenderer, which Robolectric lacks.
        assertTrue(file.readText().startsWith("%PDF"))
    }

    @Test
    fun mandatoryConsentsAfterLogin() {
        val activity = launch()
        // This account logs in with its consents still unset, so the consents screen must appear.
        logIn(activity, "ion@example.ro", "Parola456")
        val consents = shown(activity, SetConsentsFragment::class.java)!!
        val list = consents.requireView().findViewById<android.widget.ListView>(R.id.lv_consents)
        // populateItems lays out the rows, so getChildAt(0) returns a row.
        org.robolectric.Shadows.shadowOf(list).populateItems()
        // The required consent left unchecked: nothing is sent.
        tap(consents, R.id.btn_save)
        assertTrue(server.calls().none { it.startsWith("SetConsentsUser") })
        // Only the first row is ticked, so the second stays false in the stored consents.
        list.getChildAt(0).findViewById<android.view.View>(R.id.checkbox).performClick()
        tap(consents, R.id.btn_save)
        // Waits for the follow-up call answered 200 before reading the stored consents.
        settleUntil { server.calls().contains("GetUserSalesCampaigns 200") }
        val account = server.state().account("ion@example.ro")!!
        assertEquals(true, account.consents["39-1"])
        assertEquals(false, account.consents["39-2"])
        // Saving also sets crosUser on the account.
        assertNotNull(account.crosUser)
    }

    @Test
    fun formsRejectWrongValues() {
        val activity = openCreateAccount(personalRow = false, existing = true)
        // A null error means the field passed its local check.
        fun error(id: Int) = view<TextInputLayout>(activity, id).error
        // An e-mail without a domain suffix and a two-digit phone: the e-mail is flagged first.
        initiateExisting(activity, "nou@example", "07", "1100005", "2100005")
        assertNotNull(error(R.id.et_email_input_layout))
        fillContact(activity, "nou@example.ro", "07")
        tap(activity, R.id.btn_initiate)
        assertNotNull(error(R.id.et_phone_number_input_layout))
        // Both checks are local, and no attributes check has reached the server.
        assertTrue(server.calls().none { it.startsWith("ValidateCFEAttributes") })
        // A foreign number that starts with +4 is not held to the Romanian rule.
        fillContact(activity, "ana@example.ro", "+447700900555")
        tap(activity, R.id.btn_initiate)
        settle()
        // The request reached the server, which turned down the e-mail, so the foreign number
        // passed the local check.
        assertTrue(dialogText(), dialogText().contains("deja folosit"))
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        // A used e-mail: the server's answer is shown.
        fillContact(activity, "ana@example.ro", "+40766000555")
        tap(activity, R.id.btn_initiate)
        settle()
        assertTrue(dialogText(), dialogText().contains("deja folosit"))
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        // A fresh e-mail and a valid phone move on to the personal details form.
        fillContact(activity, "nou@example.ro", "+40766000555")
        tap(activity, R.id.btn_initiate)
        settle()
        // A short CNP is marked as typed; a short password stops the form before the server.
        type(activity, R.id.et_first_name, "Maria")
        type(activity, R.id.et_last_name, "Pop")
        type(activity, R.id.et_cnp, "28503054000")
        // Eleven digits are flagged at once.
        assertNotNull(error(R.id.cnp_input_layout))
        // Thirteen digits pass locally, and the server is left to judge the control digit.
        type(activity, R.id.et_cnp, "2850305400026")
        type(activity, R.id.et_new_password, "abc")
        type(activity, R.id.et_confirm_password, "abc")
        tap(activity, R.id.btn_create_account)
        assertNotNull(error(R.id.new_password_input_layout))
        // The short password stops the form, so neither the CNP nor the password was sent.
        assertTrue(server.calls().none { it.startsWith("ValidateCNPAndPass") })
        // A CNP whose control digit is wrong: the server's answer is shown.
        type(activity, R.id.et_new_password, "Parola#789")
        type(activity, R.id.et_confirm_password, "Parola#789")
        tap(activity, R.id.btn_create_account)
        settle()
        assertTrue(dialogText(), dialogText().contains("CNP invalid"))
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        // A wrong one-time code is refused and no account is made.
        type(activity, R.id.et_cnp, "2850305400025")
        tap(activity, R.id.btn_create_account)
        settleUntil { server.state().otpCode("+40766000555") != null }
        type(activity, R.id.et_otp_code, "000000")
        tap(activity, R.id.btn_validate_otp_code)
        settle()
        // A refused code is followed by neither the creation call nor a stored account.
        assertTrue(server.calls().none { it.startsWith("CreateEnelUniqueIdAccount") })
        assertEquals(null, server.state().account("nou@example.ro"))
    }
}
