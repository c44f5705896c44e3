/*
 * Drives the account screens end to end through the shared base class: each test logs in, opens
 * the account menu from its dashboard tile, then acts as a user by tapping, typing and letting the
 * loopers settle. Results are checked on two sides. One is the screen's fragments and visible
 * text. The other is the stub server's stored accounts and its call log, whose entries read as a
 * call name followed by a status code. Changes of e-mail or phone go through a one-time code that
 * the test reads back from the server state, so enterOtp must come after the tap that asks for the
 * code.
 */
package com.melnetro.myenel

import account.contact.ChangeAccountEmailDialog
import account.contact.ChangeNameDialog
import account.contact.ChangePhoneNumberDialog
import account.contact.ContactDataFragment
import account2.DeleteAccountDialog
import account2.ManageAccountFragment
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import app.authentication.AuthenticationFragment
import app.notifications.NotificationSettingsFragment
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The My account menu, contact data (e-mail, phone, name), deleting the account, notification settings. */
class AccountJobsTest : AppTest() {

    /** Logs in and opens My account from its dashboard tile. */
    private fun myAccount(user: String = "ana@example.ro", password: String = "Parola123"): MainActivity {
        // Every helper below expects the activity returned here to be logged in and showing the
        // account menu; the assertion fails the test early if the tile led elsewhere.
        val main = launch()
        logIn(main, user, password)
        tapTile(main, R.id.btn_my_enel_icon)
        assertTrue(topFragment(main) is ManageAccountFragment)
        return main
    }

    private fun contactData(main: MainActivity): ContactDataFragment {
        tap(main, R.id.btn_contact)
        // Waits up to twenty settle rounds for the client-info call to succeed; if it never does,
        // the not-null assertion on the next line throws instead.
        settleUntil { server.calls().contains("InfoClient 200") }
        return shown(main, ContactDataFragment::class.java)!!
    }

    private fun enterOtp(main: MainActivity, contact: String) {
        // The code exists on the server only after the app's request for it arrives, so the wait
        // keys on it rather than on a fixed delay, and the same lookup then supplies the digits
        // typed.
        settleUntil { server.state().otpCode(contact) != null }
        type(main, R.id.et_otp_code, server.state().otpCode(contact))
        tap(main, R.id.btn_validate_otp_code)
        // Eight rounds, about two seconds of sleep, leave room for the validation call and the
        // screen update after it.
        settle(8)
    }

    @Test
    fun theMenuOpensEachEntry() {
        val main = myAccount()
        val entries = mapOf(
            R.id.btn_contact to ContactDataFragment::class.java,
            R.id.btn_configure to com.melnetro.myenel.account.electronicinvoice.ElectronicInvoiceFragment::class.java,
            R.id.btn_password to app.biometrics.BiometricSettingsFragment::class.java,
            R.id.btn_consumptions to app.consumption.ManageConsumptionPointsFragment::class.java,
            R.id.btn_change_notification_settings to NotificationSettingsFragment::class.java,
            R.id.btn_change_promotional_notification_settings to app.gdpr.GdprPagerFragment::class.java,
            R.id.btn_my_cards to cards.MyCardsFragment::class.java)
        // Each pass returns to the menu before the next, so the map's order does not matter and a
        // failure names the first entry that opened the wrong screen or did not come back.
        for ((button, screen) in entries) {
            tap(main, button)
            // The class is compared exactly, so even a subclass of the expected screen fails.
            assertEquals(screen, topFragment(main)?.javaClass)
            main.onBackPressed()
            settle()
            assertTrue(topFragment(main) is ManageAccountFragment)
        }
    }

    @Test
    fun changeTheEmail() {
        val main = myAccount()
        val contact = contactData(main)
        // The same fragment instance is checked again at the end, so the new address must appear
        // without reopening the screen.
        assertTrue(screenText(contact.requireView()).contains("ana@example.ro"))
        tap(main, R.id.btn_change_email)
        assertNotNull(shown(main, ChangeAccountEmailDialog::class.java))
        type(main, R.id.tv_name, "ana.noua@example.ro")
        tap(main, R.id.btn_accept)
        enterOtp(main, "ana.noua@example.ro")
        assertEquals("ana.noua@example.ro", server.state().accountById("EID-1001").email)
        assertTrue(screenText(contact.requireView()).contains("ana.noua@example.ro"))
    }

    @Test
    fun anEmailChangeNeedsAValidFreeAddressAndTheRightCode() {
        val main = myAccount()
        contactData(main)
        tap(main, R.id.btn_change_email)
        val layout = view<com.google.android.material.textfield.TextInputLayout>(main, R.id.tv_name_input_layout)
        type(main, R.id.tv_name, "ana.noua@")
        tap(main, R.id.btn_accept)
        // The malformed address is caught in the dialog itself and shown as an error on the input
        // layout.
        assertEquals(main.getString(R.string.invalid_email_address), layout.error)
        // Another account's address: the server refuses it and sends no code.
        type(main, R.id.tv_name, "ion@example.ro")
        tap(main, R.id.btn_accept)
        settle()
        assertTrue(dialogText().contains(main.getString(R.string.email_address_already_used)))
        // Closing the alert leaves the change dialog open, which is why the next steps can retype
        // into the same field.
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        // A wrong code is refused and the address stays.
        type(main, R.id.tv_name, "ana.noua@example.ro")
        tap(main, R.id.btn_accept)
        settleUntil { server.state().otpCode("ana.noua@example.ro") != null }
        // Picks a code that differs from the real one: if the server holds 111111 the test types
        // 222222, otherwise it types 111111.
        type(main, R.id.et_otp_code, if (server.state().otpCode("ana.noua@example.ro") == "111111") "222222" else "111111")
        tap(main, R.id.btn_validate_otp_code)
        assertTrue(dialogText().contains("Codul de verificare este invalid"))
        assertEquals("ana@example.ro", server.state().accountById("EID-1001").email)
    }

    @Test
    fun changeThePhone() {
        val main = myAccount()
        val contact = contactData(main)
        tap(main, R.id.btn_change_phone_number)
        assertNotNull(shown(main, ChangePhoneNumberDialog::class.java))
        // A number without its country prefix is refused before any code is sent.
        type(main, R.id.tv_name, "0766123456")
        tap(main, R.id.btn_accept)
        assertEquals(main.getString(R.string.txt_validate_phone_number),
            view<com.google.android.material.textfield.TextInputLayout>(main, R.id.tv_name_input_layout).error)
        // No log entry starting with GetOtp means the refusal happened before any request left the
        // app.
        assertTrue(server.calls().none { it.startsWith("GetOtp") })
        type(main, R.id.tv_name, "+40766123456")
        tap(main, R.id.btn_accept)
        // The prefixed number is the key under which the server keeps its code.
        enterOtp(main, "+40766123456")
        assertEquals("+40766123456", server.state().accountById("EID-1001").phone)
        assertTrue(screenText(contact.requireView()).contains("+40766123456"))
    }

    @Test
    fun changeTheName() {
        val main = myAccount()
        val contact = contactData(main)
        tap(main, R.id.btn_change_name)
        assertNotNull(shown(main, ChangeNameDialog::class.java))
        type(main, R.id.tv_last_name, "Marinescu")
        type(main, R.id.tv_first_name, "Ana Maria")
        tap(main, R.id.btn_accept)
        settle(8)
        assertEquals("Marinescu", server.state().accountById("EID-1001").lastName)
        // The screen shows the last name before the first name, separated by a space.
        assertTrue(screenText(contact.requireView()).contains("Marinescu Ana Maria"))
    }

    @Test
    fun deleteTheAccount() {
        val main = myAccount()
        tap(main, R.id.btn_delete_account)
        assertNotNull(shown(main, DeleteAccountDialog::class.java))
        tap(main, R.id.btn_accept)
        settle(8)
        // The log entry and the missing server account prove that the deletion request went
        // through, not only that the dialog closed.
        assertTrue(server.calls().contains("DeleteAccountUQID 200"))
        assertEquals(null, server.state().account("ana@example.ro"))
        // After deletion the app falls back to the login screen, where the next steps try to log
        // in again.
        assertTrue(topFragment(main) is AuthenticationFragment)
        // The account is gone: logging in with it again is refused.
        type(main, R.id.et_username, "ana@example.ro")
        type(main, R.id.et_password, "Parola123")
        tap(main, R.id.btn_login)
        settle(8)
        assertTrue(topFragment(main) is AuthenticationFragment)
        assertTrue(dialogText().contains("Utilizator sau parola invalida"))
        // The newest log entry is the refused token request, so the refusal came from the server
        // rather than from the form.
        assertTrue(server.calls().last().startsWith("GetToken 400"))
    }

    @Test
    fun changeNotificationSettings() {
        val main = myAccount()
        tap(main, R.id.btn_change_notification_settings)
        // The settings list is filled from this call, so its rows exist only after the call
        // answers.
        settleUntil { server.calls().contains("GetNotificationsSettings 200") }
        val screen = shown(main, NotificationSettingsFragment::class.java)!!
        assertTrue(screenText(screen.requireView()).contains("Scadenta facturii"))
        val list = screen.requireView().findViewById<ListView>(R.id.lv_notifications)
        // Row 2 (after the header) is "Scadenta facturii": mobile off -> on.
        val row = list.getChildAt(2)
        row.findViewById<CheckBox>(R.id.checkbox_mobile).performClick()
        // Saving uses the fragment overload of tap, which finds the button in this screen's own
        // view.
        tap(screen, R.id.btn_save)
        // Waits up to twenty rounds until the log holds three setting-change calls; if fewer
        // arrive, the check on the next line reports it.
        settleUntil { server.calls().count { it.startsWith("ChangeNotificationSettings") } == 3 }
        assertTrue(server.state().accountById("EID-1001").notifications.single { it.cod == "SCAD" }.mobile)
        assertFalse(dialogShowing())
    }
}
