package com.melnetro.myenel

import account.InitiateExistingAccountFragment
import account.personal.CreatePersonalAccountFragment
import app.onboarding.InitiateAccountFragment
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 9: create an account (its kind, personal or business, client or prospect), its terms, the consents after login. */
class AccountCreationJobsTest : AppTest() {

    @org.junit.Before fun logs() { org.robolectric.shadows.ShadowLog.stream = System.out }

    /** The login screen's "create account", then the kind of account picked by its two rows. */
    private fun openCreateAccount(personalRow: Boolean, existing: Boolean): MainActivity {
        val activity = launch()
        app.navigation.Navigator.showDefaultScreen(activity)
        settle()
        tap(activity, R.id.btn_create_account)
        assertTrue(topFragment(activity) is InitiateAccountFragment)
        tap(activity, if (personalRow) R.id.layout_personal else R.id.layout_business_partner)
        tap(activity, if (existing) R.id.layout_existing_enel else R.id.layout_no_enel)
        return activity
    }

    private fun child(activity: MainActivity) =
        (topFragment(activity) as InitiateAccountFragment).childFragmentManager.fragments.last()

    private fun fillContact(activity: MainActivity, email: String, phone: String) {
        type(activity, R.id.et_email, email)
        type(activity, R.id.et_phone_number, phone)
    }

    private fun check(activity: MainActivity, vararg ids: Int) = ids.forEach { tap(activity, it) }

    private fun enterOtp(activity: MainActivity, contact: String) {
        settleUntil { server.state().otpCode(contact) != null }
        println("DBG " + dialogText() + " | " + org.robolectric.shadows.ShadowDialog.getShownDialogs().map { it.javaClass.name + " " + it.isShowing + " " + screenText(it.window!!.decorView) })
        type(activity, R.id.et_otp_code, server.state().otpCode(contact))
        tap(activity, R.id.btn_validate_otp_code)
        settle()
    }

    @Test
    fun personalAccountForExistingCustomer() {
        val activity = openCreateAccount(personalRow = false, existing = true)
        assertTrue(child(activity) is InitiateExistingAccountFragment)
        fillContact(activity, "nou@example.ro", "+40766000555")
        type(activity, R.id.et_client_code, "1100005")
        type(activity, R.id.et_enel_code, "2100005")
        check(activity, R.id.check_box_terms_and_conditions, R.id.check_box_gdpr, R.id.check_box_electronic_invoice)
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
        enterOtp(activity, "+40766000555")
        val account = server.state().account("nou@example.ro")
        assertNotNull(account)
        assertEquals("Maria", account!!.firstName)
        assertEquals("100005", account.places.single().place)
        assertTrue(server.state().place("100005").cfe)
        assertTrue(dialogText(), dialogText().contains(activity.getString(R.string.confirmation_for_create_account_by_email)))
    }
}
