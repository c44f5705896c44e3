/*
 * Drives the meter-index section end to end under Robolectric against the stub server from
 * AppTest. Each test opens the section, acts on its screens, and checks both the views and the
 * stub server, through its ordered "Name status" call log and its stored state. The section's
 * ViewPager holds the send, history and compare screens as pages 0, 1 and 2, and the compare
 * screen has its own inner pager. Helpers walk view trees to find views by class rather than by
 * id, and they render adapter rows to text so assertions can search plain strings.
 */
package com.melnetro.myenel

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import com.github.mikephil.charting.charts.LineChart
import com.melnetro.myenel.index.history.IndexHistoryFragment
import com.melnetro.myenel.index.send.SetIndexFragment
import com.melnetro.myenel.main.MainActivity
import compare.CompareConsumptionFragment
import compare.ConsumptionGraphFragment
import compare.ConsumptionTableFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pushdetail.PushDetailFragment

/** The index section (send an index, index history, compare consumption). */
class IndexJobsTest : AppTest() {

    /** Logs in as Ana and opens the index section from its dashboard tile. */
    private fun openIndex(): MainActivity {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        // The tiles' icon ids are not their pictures (HomeMenuBinding's table): the index picture
        // and its tap are in the tile of btn_contact_icon.
        tapTile(main, R.id.btn_contact_icon)
        // The meter fields appear only after the section has loaded its meters, so this waits on
        // that rather than on a fixed settle; callers use meterField(main)!! right after.
        settleUntil { meterField(main) != null }
        return main
    }

    /**
     * Depth-first: a view that matches is returned without searching its children, and the result
     * is empty when nothing in the tree matches.
     */
    private fun <T : View> ofType(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { ofType(g.getChildAt(it), type) } }.orEmpty()

    /**
     * Null while SetIndexFragment is not shown, has no view yet, or its layout_meters holds no
     * EditText; only the first meter's field is returned.
     */
    private fun meterField(main: MainActivity): EditText? =
        shown(main, SetIndexFragment::class.java)?.view?.findViewById<ViewGroup>(R.id.layout_meters)
            ?.let { ofType(it, EditText::class.java).firstOrNull() }

    /** The rows of a list as the adapter draws them. */
    private fun rows(list: AdapterView<*>): String =
        (0 until list.adapter.count).joinToString("\n") { screenText(list.adapter.getView(it, null, list as ViewGroup)) }

    @Test
    fun aSentIndexReachesTheServerAndShowsInTheHistory() {
        val main = openIndex()
        assertTrue(shown(main, PushDetailFragment::class.java) != null)
        // The failure message carries the full call log and screen text, for diagnosis.
        assertTrue(server.calls().toString() + screenText(main.window.decorView), server.calls().containsAll(listOf("IsConsumptionLocationInInterval 200", "MeterReadings 200")))
        val send = shown(main, SetIndexFragment::class.java)!!
        assertTrue(screenText(send.requireView()).contains("SN100001"))

        meterField(main)!!.setText("12600")
        tap(send, R.id.btn_send_index)
        // The dialog shown after sending marks the end of the send, so the server state can be
        // read right after.
        settleUntil { dialogShowing() }
        assertEquals(12600.0, server.state().place("100001").meters.single().newIndex!!, 0.0)
        assertTrue(server.calls().contains("UpdateMeterIndexToSap 200"))

        // Opened again, the history tab lists the new index above the billed ones.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        tapTile(main, R.id.btn_contact_icon)
        // Page 1 of the section's pager is the history, as the link test also checks.
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 1
        // The history is fetched once per opening of the section, so a count of 2 means the
        // reopened section has loaded its own copy with the new index.
        settleUntil { server.calls().count { it == "IndexHistoryV2 200" } == 2 }
        settle()
        val history = shown(main, IndexHistoryFragment::class.java)!!
        val list = rows(history.requireView().findViewById(R.id.lv_indexes))
        // The newest entry must be the first row that has text; blank lines come from rows that
        // render none.
        assertTrue(list, list.lines().first { it.isNotBlank() }.contains("12600"))
        assertTrue(list, list.contains("12270"))
    }

    @Test
    fun theIndexRulesHold() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val cameras = app.getSystemService(android.hardware.camera2.CameraManager::class.java)
        // A camera with id "0" and the camera permission let the flashlight button find and drive
        // a torch without a permission prompt.
        shadowOf(cameras).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val main = openIndex()
        val send = shown(main, SetIndexFragment::class.java)!!
        // The flashlight lights the camera's torch to read the meter by, and puts it out again.
        tap(send, R.id.btn_flash_light)
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        tap(send, R.id.btn_flash_light)
        assertFalse(shadowOf(cameras).getTorchMode("0"))

        // A value below the last index is refused on the screen and never sent.
        meterField(main)!!.setText("100")
        tap(send, R.id.btn_send_index)
        // The error is set on the EditText itself, not on a TextInputLayout.
        assertNotNull(meterField(main)!!.error)
        assertFalse(server.calls().contains("UpdateMeterIndexToSap 200"))

        // Outside the reading interval (the gas place) the screen says so and offers no send.
        ofType(send.requireView(), Spinner::class.java).first().setSelection(1)
        settleUntil { dialogShowing() }
        assertTrue(dialogText(), dialogText().contains("Indexul se transmite intre 20 si 25 ale lunii."))
        assertEquals(View.GONE, send.requireView().findViewById<View>(R.id.btn_send_index).visibility)
        assertNull(server.state().place("100002").meters.single().newIndex)
    }

    @Test
    fun aLinkOpensTheIndexSectionOnTheTabItNames() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        @Suppress("UNCHECKED_CAST")
        val controller = activities.last() as org.robolectric.android.controller.ActivityController<MainActivity>
        // The bare "#!Index" case runs last, so it also shows that the pager goes back to page 0
        // from page 2.
        for ((link, tab) in listOf("#!Index/IstoricIndex" to 1, "#!Index/ComparatieConsum" to 2, "#!Index" to 0)) {
            // newIntent delivers the link to the activity that is already running, as when a link
            // is opened with the app in front.
            controller.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://portal.example/$link")))
            settle()
            val section = shown(main, PushDetailFragment::class.java)!!
            // The link is the failure message, so a failing case names itself.
            assertEquals(link, tab, section.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
        }
        assertTrue(server.calls().containsAll(listOf("IndexHistoryV2 200", "CompareConsumptionV2 200")))
    }

    @Test
    fun compareConsumptionShowsTheTableAndTheChart() {
        val main = openIndex()
        main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 2
        settleUntil { server.calls().contains("CompareConsumptionV2 200") }
        settle()
        val table = shown(main, ConsumptionTableFragment::class.java)!!
        val list = rows(table.requireView().findViewById(R.id.lv_consumptions))
        // Each row shows the period as month.year and the quantity; here it is 11.2023 with 166.
        assertTrue(list, list.contains("11.2023") && list.contains("166"))

        val compare = shown(main, CompareConsumptionFragment::class.java)!!
        // Inner pager of the compare screen: page 0 is the table, page 1 the chart.
        compare.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 1
        settle()
        val chart = shown(main, ConsumptionGraphFragment::class.java)!!.requireView().findViewById<LineChart>(R.id.chart)
        // One line per year, drawn from the server's quantities.
        assertEquals(2, chart.data.dataSets.size)
        // yMax is the largest y value over all data sets, so 180 is the highest monthly quantity
        // the server returned.
        assertEquals(180f, chart.data.yMax, 0f)
    }
}
