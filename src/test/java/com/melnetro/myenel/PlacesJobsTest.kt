/*
 * Covers the consumption-place screens of the account: listing and removing places, associating
 * new ones, editing who shares a place, and keeping the chosen place across screens. places logs
 * the test user in and opens the list. rows reads place ids from the adapter's ConsumptionPoint
 * items, and placeSpinners searches a view tree for spinners backed by the place adapter. Each
 * test acts through the UI, then checks the list on screen and the links in the test server. Where
 * validation refuses input, the test also checks that no request was sent.
 */
package com.melnetro.myenel

import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.Spinner
import app.consumption.AssociateConsumptionLocationDialog
import app.consumption.AssociatePlaceDialog
import app.consumption.EditConsumptionPointFragment
import app.consumption.ManageConsumptionPointsFragment
import app.dialog.PlaceOfConsumptionDialogFragment
import app.navigation.Navigator
import com.google.android.material.textfield.TextInputLayout
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Consumption places — list and remove, associate, details and sharing, the current place. */
class PlacesJobsTest : AppTest() {

    /**
     * Re-reads the account from the server state on every use, so changes the app caused are
     * always seen.
     */
    private val ana get() = server.state().accountById("EID-1001")

    /** Logs Ana in and opens My account, then its consumption places. */
    private fun places(): MainActivity {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        tapTile(main, R.id.btn_my_enel_icon)
        tap(main, R.id.btn_consumptions)
        assertTrue(topFragment(main) is ManageConsumptionPointsFragment)
        return main
    }

    private fun rows(main: MainActivity): List<String> {
        val list = main.findViewById<ListView>(R.id.lv_consumption_points)
        // Reads the adapter's items rather than the views, so rows not laid out on screen still
        // count; the cast fails if the adapter holds another type.
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as ConsumptionPoint).idConsumptionLocation }
    }

    /** The place spinners in a view tree. */
    private fun placeSpinners(view: View): List<Spinner> = when {
        // Only spinners whose adapter is ConsumptionPointAdapter count; the search is depth-first,
        // so the result follows the order of views, which first() later relies on.
        view is Spinner && view.adapter is app.common.ui.ConsumptionPointAdapter -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { placeSpinners(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listAndRemoveAPlace() {
        val main = places()
        assertEquals(listOf("100001", "100002"), rows(main))
        // A push message "34" asks to remove a place: the list asks first, then removes it.
        Navigator.showAccountPush(main, EnelPushMessage(screenId = "34", consumptionLocationId = "100002"))
        settle()
        assertEquals(listOf("100001"), rows(main))
        tap(main, R.id.btn_ok)
        settleUntil { server.calls().contains("DeleteConsumptionLocationAssociation 200") }
        assertNull(ana.link("100002"))
        assertEquals(listOf("100001"), rows(main))
    }

    @Test
    fun associateAHouseholdPlace() {
        val main = places()
        tap(main, R.id.btn_associate)
        assertNotNull(shown(main, AssociatePlaceDialog::class.java))
        type(main, R.id.et_client_code, "1100005")
        type(main, R.id.et_enel_code, "2100005")
        tap(main, R.id.btn_ok)
        settleUntil { shown(main, AssociatePlaceDialog::class.java) == null }
        assertNotNull(ana.link("100005"))
        // A newly associated place is added after the existing ones.
        assertEquals(listOf("100001", "100002", "100005"), rows(main))
    }

    @Test
    fun aUserWithoutPlacesIsAskedAfterLoginAndAssociatesABusinessPlace() {
        // With no places left, the app offers an association after login; place 100003 must allow
        // association for the server to accept it.
        ana.places.clear()
        server.state().place("100003").allowAssociation = true
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        settleUntil { shown(main, PlaceOfConsumptionDialogFragment::class.java) != null }
        tap(main, R.id.btn_allocate)
        type(main, R.id.et_client_code, "1100003")
        type(main, R.id.et_enel_code, "2100003")
        tap(main, R.id.btn_ok)
        // Not a household: the representative's details are asked for.
        settleUntil { shown(main, AssociateConsumptionLocationDialog::class.java) != null }
        type(main, R.id.et_representative, "Ana Popescu")
        type(main, R.id.et_representative_service, "Administrator")
        // The representative's phone needs its country prefix before anything is sent.
        type(main, R.id.et_representative_phone_number, "0722000111")
        tap(main, R.id.btn_ok)
        assertEquals(main.getString(R.string.txt_validate_phone_number),
            view<TextInputLayout>(main, R.id.et_representative_phone_number_input_layout).error)
        // No association call is made while the phone number is invalid.
        assertTrue(server.calls().none { it.startsWith("AssociateConsumptionLocation") })
        type(main, R.id.et_representative_phone_number, "+40722000111")
        tap(main, R.id.btn_ok)
        settleUntil { shown(main, AssociateConsumptionLocationDialog::class.java) == null }
        // The representative's name is stored on the new link as imputernicit.
        assertEquals("Ana Popescu", ana.link("100003").imputernicit)
        // The account now has only this place.
        assertEquals(listOf("100003"), ana.places.map { it.place })
    }

    @Test
    fun anAssociationNeedsAKnownPlace() {
        val main = places()
        tap(main, R.id.btn_associate)
        // A client code longer than 15 characters is refused before any call.
        type(main, R.id.et_client_code, "1234567890123456")
        type(main, R.id.et_enel_code, "2100005")
        tap(main, R.id.btn_ok)
        assertEquals(main.getString(R.string.invalid_client_code),
            view<TextInputLayout>(main, R.id.et_client_code_input_layout).error)
        // No IsHousehold call means the input check stopped the request on the device.
        assertTrue(server.calls().none { it.startsWith("IsHousehold") })
        // An eneltel code that is not a number is marked, not sent.
        type(main, R.id.et_client_code, "1100005")
        type(main, R.id.et_enel_code, "21000a5")
        tap(main, R.id.btn_ok)
        assertEquals(main.getString(R.string.invalid_eleltel_code),
            view<TextInputLayout>(main, R.id.et_enel_code_input_layout).error)
        assertTrue(server.calls().none { it.startsWith("IsHousehold") })
        type(main, R.id.et_enel_code, "2100005")
        // An unknown code: the server's fault is shown and nothing is associated.
        type(main, R.id.et_client_code, "9999999")
        tap(main, R.id.btn_ok)
        settleUntil { dialogShowing() }
        assertTrue(dialogText().contains("Codul de client sau codul eneltel nu este valid"))
        // The account keeps its two places.
        assertEquals(2, ana.places.size)
    }

    @Test
    fun aPlacesDetailsAndSharing() {
        val main = places()
        // Clicking the first row opens the details of place 100001.
        main.findViewById<ListView>(R.id.lv_consumption_points).let { it.performItemClick(it.getChildAt(0), 0, 0) }
        settle()
        val details = shown(main, EditConsumptionPointFragment::class.java)!!
        val text = screenText(details.requireView())
        // The screen text is passed as the failure message, so a failing test shows what was on
        // screen.
        assertTrue(text, text.contains("1100001") && text.contains("2100001") && text.contains("ion@example.ro"))
        // Ana, the owner, stops sharing with Ion and forbids new associations.
        val accounts = main.findViewById<ListView>(R.id.associated_accounts)
        // Unticking the first shared account removes that account's link when the screen is saved.
        accounts.getChildAt(0).findViewById<CheckBox>(R.id.checkbox_account).performClick()
        tap(main, R.id.no_associate_with_other_accounts)
        tap(main, R.id.btn_save)
        settleUntil { server.calls().contains("SetAssociatedAccounts 200") }
        // One more settle lets any request after SetAssociatedAccounts finish before the state is
        // read.
        settle()
        assertNull(server.state().account("ion@example.ro").link("100001"))
        assertFalse(server.state().place("100001").allowAssociation)
    }

    @Test
    fun anAddressWithoutACommaAndTwoSharersUnticked() {
        // An address with no comma must still be shown whole.
        server.state().place("100001").address = "Str. Lalelelor 10"
        // Adds a second sharer with gdprType SLAVE, so the details list has two accounts to
        // untick.
        server.state().account("firma@example.ro").places.add(stubserver.State.Link().apply { place = "100001"; gdprType = "SLAVE" })
        val main = places()
        main.findViewById<ListView>(R.id.lv_consumption_points).let { it.performItemClick(it.getChildAt(0), 0, 0) }
        settle()
        val text = screenText(shown(main, EditConsumptionPointFragment::class.java)!!.requireView())
        assertTrue(text, text.contains("Str. Lalelelor 10"))
        val accounts = main.findViewById<ListView>(R.id.associated_accounts)
        (0..1).forEach { accounts.getChildAt(it).findViewById<CheckBox>(R.id.checkbox_account).performClick() }
        tap(main, R.id.btn_save)
        settleUntil { server.calls().contains("SetAssociatedAccounts 200") }
        assertNull(server.state().account("ion@example.ro").link("100001"))
        assertNull(server.state().account("firma@example.ro").link("100001"))
    }

    @Test
    fun leaveAPlaceFromItsDetails() {
        val main = places()
        // Position 1 is place 100002.
        main.findViewById<ListView>(R.id.lv_consumption_points).let { it.performItemClick(it.getChildAt(1), 1, 1) }
        settle()
        tap(main, R.id.disassociate_account)
        tap(main, R.id.btn_save)
        // Leaving a place returns the app to the places list.
        settleUntil { topFragment(main) is ManageConsumptionPointsFragment }
        assertNull(ana.link("100002"))
        assertEquals(listOf("100001"), rows(main))
    }

    @Test
    fun theChosenPlaceIsKeptAcrossScreens() {
        // The last-used place is set on the server before login, so the app must take it from
        // there.
        ana.lastPlace = "100002"
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        // The invoices and payments screen opens at the place the server says was used last. (The
        // tiles' icon ids are not their pictures, HomeMenuBinding's table: invoices and payments is
        // the tile of btn_balance_quickly_icon, the index the tile of btn_contact_icon.)
        tapTile(main, R.id.btn_balance_quickly_icon)
        // A longer settle gives the payments screen time to load its places and select one.
        settle(8)
        val payments = placeSpinners(topFragment(main)!!.requireView()).first()
        assertEquals("100002", (payments.selectedItem as ConsumptionPoint).idConsumptionLocation)
        // The user picks the other place; the index screen then opens at it.
        payments.setSelection(0)
        settle()
        main.onBackPressed()
        settle()
        tapTile(main, R.id.btn_contact_icon)
        settle(8)
        val index = placeSpinners(topFragment(main)!!.requireView())
        assertTrue(index.isNotEmpty())
        // Every place spinner on the index screen must show the newly chosen place.
        index.forEach { assertEquals("100001", (it.selectedItem as ConsumptionPoint).idConsumptionLocation) }
    }
}
