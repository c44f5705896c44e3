package com.melnetro.myenel

import account.associate.AssociateAccountFragment2
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import app.contact.ContactCollectionFragment
import app.inject.MigrateUserDialog
import app.migrate.MigrateAccountsFragment
import com.google.android.material.textfield.TextInputLayout
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateDialog
import com.melnetro.myenel.main.MainActivity
import consents.CollectConsentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.State

/** Migrate a legacy account; complete the profile or delete the account from it. */
class MigrationJobsTest : AppTest() {

    /** The consents a legacy user gives before the migration: the required one checked. */
    private fun acceptConsents(activity: MainActivity) {
        val consents = shown(activity, CollectConsentsFragment::class.java)!!
        val list = consents.requireView().findViewById<ListView>(R.id.lv_consents)
        shadowOf(list).populateItems()
        list.getChildAt(0).findViewById<View>(R.id.checkbox).performClick()
        tap(consents, R.id.btn_save)
    }

    private fun loggedIn() = server.calls().contains("GetUserSalesCampaigns 200")

    /** The legacy user logs in and gives the consents; the dialog asks for what its profile lacks. */
    private fun migrateUserDialog(): MigrateUserDialog {
        val activity = launch()
        logIn(activity, "vechi@example.ro", "Vechi2020")
        acceptConsents(activity)
        settleUntil { shown(activity, MigrateUserDialog::class.java) != null }
        return shown(activity, MigrateUserDialog::class.java)!!
    }

    @Test
    fun legacyAccountMigratesOnLogin() {
        val activity = launch()
        logIn(activity, "vechi@example.ro", "Vechi2020")
        acceptConsents(activity)
        settleUntil { loggedIn() }
        val account = server.state().account("vechi@example.ro")!!
        assertEquals("Vasile", account.firstName)
        assertEquals("100004", account.places.single().place)
        assertEquals(account.enelid, server.state().legacyUsers[0].migratedTo)
        assertTrue(server.calls().contains("GetMigrationAutologinToken 200"))
    }

    @Test
    fun legacyUserWithoutFirstNameGivesItBeforeTheMigration() {
        server.state().legacyUsers[0].firstName = null
        val dialog = migrateUserDialog()
        views(dialog.requireView(), EditText::class.java)[0].setText("Vasile")
        settle()
        views(dialog.requireView().findViewById(R.id.dialog_buttons), Button::class.java)[1].performClick()
        settleUntil { loggedIn() }
        val account = server.state().account("vechi@example.ro")!!
        assertEquals("Stan", account.lastName)
        assertEquals("Vasile", account.firstName)
    }

    @Test
    fun aCnpTypedQuicklyIsCheckedAsItStandsAtTheEnd() {
        server.state().legacyUsers[0].personalId = null
        val root = migrateUserDialog().requireView()
        val cnp = views(root, EditText::class.java)[1]
        cnp.setText("1")
        cnp.setText("1700101400011")
        settle()
        assertNull(views(root, TextInputLayout::class.java)[1].error)
    }

    @Test
    fun businessLegacyUserWithoutPhoneConfirmsOneFirst() {
        server.state().legacyUsers.add(State.LegacyUser().apply {
            exuid = "EXU-6001"; legacyUserId = "L-6001"; username = "srl@example.ro"; password = "Srl20201"
            firstName = "Dan"; lastName = "Marin"; personalId = "30567890"; businessId = "30567890"
            email = "srl@example.ro"; tipCont = "BU"; places.add("100005")
        })
        val activity = launch()
        logIn(activity, "srl@example.ro", "Srl20201")
        acceptConsents(activity)
        settleUntil { shown(activity, ContactCollectionFragment::class.java) != null }
        val contact = shown(activity, ContactCollectionFragment::class.java)!!
        views(contact.requireView(), EditText::class.java).single().setText("+40766000999")
        tap(contact, R.id.btn_accept)
        settleUntil { server.state().otpCode("+40766000999") != null }
        type(activity, R.id.et_otp_code, server.state().otpCode("+40766000999"))
        tap(activity, R.id.btn_validate_otp_code)
        settleUntil { loggedIn() }
        val account = server.state().account("+40766000999")!!
        assertEquals("BU", account.tipCont)
        assertEquals("100005", account.places.single().place)
    }

    @Test
    fun severalLegacyAccountsJoinOneNewAccount() {
        server.state().legacyUsers.add(State.LegacyUser().apply {
            exuid = "EXU-5002"; legacyUserId = "L-5002"; username = "vasile@example.ro"; password = "Vasile2019"
            firstName = "Vasile"; lastName = "Stan"; personalId = "1701203400036"; email = "vasile@example.ro"
            phone = "0755000555"; places.add("100005")
        })
        val activity = launch()
        logIn(activity, "vechi@example.ro", "Vechi2020")
        acceptConsents(activity)
        settleUntil { shown(activity, MigrateAccountsFragment::class.java) != null }
        val migrate = shown(activity, MigrateAccountsFragment::class.java)!!
        tap(migrate, R.id.btn_continue)
        settleUntil { shown(activity, AssociateAccountFragment2::class.java) != null }
        // The new account is made; the other old account is joined to it with its own password.
        assertNotNull(server.state().account("vechi@example.ro"))
        val associate = shown(activity, AssociateAccountFragment2::class.java)!!
        type(associate, R.id.et_password, "Vasile2019")
        tap(associate, R.id.btn_associate)
        settleUntil { server.calls().contains("InfoClient 200") }
        val account = server.state().account("vechi@example.ro")!!
        assertEquals(setOf("100004", "100005"), account.places.map { it.place }.toSet())
        assertTrue(server.state().legacyUsers.all { it.migratedTo == account.enelid })
    }

    @Test
    fun legacyAccountJoinsTheEnelIdAccountItsOwnerHas() {
        // Ion has two old accounts: one already moved to his Enel ID account, one not.
        val cnp = server.state().account("ion@example.ro")!!.personalId
        server.state().legacyUsers.add(State.LegacyUser().apply {
            exuid = "EXU-5003"; legacyUserId = "L-5003"; username = "ion@example.ro"; password = "Ion2018"
            firstName = "Ion"; lastName = "Ionescu"; personalId = cnp; email = "ion@example.ro"; migratedTo = "EID-1002"
        })
        val old = State.LegacyUser().apply {
            exuid = "EXU-5004"; legacyUserId = "L-5004"; username = "ionel@example.ro"; password = "Ionel2015"
            firstName = "Ion"; lastName = "Ionescu"; personalId = cnp; email = "ionel@example.ro"; places.add("100005")
        }
        server.state().legacyUsers.add(old)
        val activity = launch()
        logIn(activity, "ionel@example.ro", "Ionel2015")
        acceptConsents(activity)
        settleUntil { shown(activity, MigrateAccountsFragment::class.java) != null }
        tap(shown(activity, MigrateAccountsFragment::class.java)!!, R.id.btn_continue)
        settleUntil { shown(activity, AssociateAccountFragment2::class.java) != null }
        // The screen asks the Enel ID account's password; the app then logs into that account.
        val associate = shown(activity, AssociateAccountFragment2::class.java)!!
        type(associate, R.id.et_password, "Parola456")
        tap(associate, R.id.btn_associate)
        settleUntil { server.calls().contains("InfoClient 200") }
        assertNotNull(server.state().account("ion@example.ro")!!.link("100005"))
        assertEquals("EID-1002", old.migratedTo)
    }

    /** The profile dialog's fields in their order on screen: first name, CNP, last name; and its buttons. */
    private fun profileDialog(activity: MainActivity): ProfileUpdateDialog {
        settleUntil { shown(activity, ProfileUpdateDialog::class.java) != null }
        return shown(activity, ProfileUpdateDialog::class.java)!!
    }

    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root))
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } }.orEmpty()

    @Test
    fun profileIsCompletedAfterLogin() {
        server.state().account("ana@example.ro")!!.personalId = null
        val activity = launch()
        logIn(activity, "ana@example.ro", "Parola123")
        val dialog = profileDialog(activity)
        val (_, cnp, _) = views(dialog.requireView(), EditText::class.java)
        val send = views(dialog.requireView().findViewById(R.id.dialog_buttons), Button::class.java)[1]
        // A CNP the server finds wrong: told, nothing saved.
        cnp.setText("2850305400026")
        settle()
        send.performClick()
        settle()
        assertTrue(dialogText(), dialogText().contains("CNP invalid"))
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertNull(server.state().account("ana@example.ro")!!.personalId)
        Thread.sleep(1600)
        cnp.setText("2850305400025")
        settle()
        send.performClick()
        settleUntil { loggedIn() }
        assertEquals("2850305400025", server.state().account("ana@example.ro")!!.personalId)
    }

    @Test
    fun accountIsDeletedFromTheProfileDialog() {
        server.state().account("ana@example.ro")!!.personalId = null
        val activity = launch()
        logIn(activity, "ana@example.ro", "Parola123")
        val dialog = profileDialog(activity)
        views(dialog.requireView().findViewById(R.id.dialog_buttons), Button::class.java)[0].performClick()
        settle()
        tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        settleUntil { server.state().account("ana@example.ro") == null }
        assertNull(server.state().account("ana@example.ro"))
        assertTrue(server.calls().contains("DeleteAccountUQID 200"))
    }
}
