package com.melnetro.myenel.account

import android.view.View
import com.melnetro.myenel.AppTest
import com.melnetro.myenel.R
import org.junit.Test

class ElectronicInvoiceJobsTest : AppTest() {

    @Test
    fun explore() {
        val activity = launch()
        logIn(activity, "ana@example.ro", "Parola123")
        val d = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        println("DIALOG " + d + " " + (d as? androidx.appcompat.app.AlertDialog)?.let { screenText(it.window!!.decorView) })
        println("CALLS0 " + server.calls())
        println("TOP1 " + topFragment(activity) + " " + activity.supportFragmentManager.fragments)
        (activity.findViewById<View>(R.id.btn_my_enel_icon).parent as View).performClick()
        settle()
        println("TOP2 " + topFragment(activity))
        tap(activity, R.id.btn_configure)
        settle()
        println("TOP3 " + topFragment(activity) + " " + activity.supportFragmentManager.fragments)
        println("SCREEN " + screenText(topFragment(activity)!!.requireView()))
        println("CALLS " + server.calls())
    }
}
