/*
 * Runs the app once for a person to look at rather than checking anything. It launches through the
 * shared base class, prints the fragment back stack, the visible text and the server's call log,
 * and draws the window into a PNG file.
 */
package com.melnetro.myenel

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: starts the stand-in server, starts the app as the
 * launcher does (application, then the splash screen from a MAIN/LAUNCHER intent) and follows it
 * to the main screen (the dashboard, under the login screen on a first start); prints what the
 * screen shows and saves it as target/app-start.png.
 *
 *     mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner : AppTest() {

    @Test
    fun start() {
        val main = launch()
        val screen = main.window.decorView
        // Back stack entries are named by class; a null name prints as empty, and only the part
        // after the last dot is shown.
        val screens = main.supportFragmentManager.run { (0 until backStackEntryCount).map { getBackStackEntryAt(it).name } }
        println("Screens, the top last: " + screens.joinToString(" > ") { it.orEmpty().substringAfterLast('.') })
        println("The screen shows: " + screenText(screen))
        println("Server calls: " + server.calls())
        // Any failure while drawing, such as a window of zero size, is caught, so the run still
        // ends with its printed report.
        try {
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File("target/app-start.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture of the screen: " + png.absolutePath)
        } catch (e: Throwable) {
            println("No picture: Robolectric's native graphics can't draw on this machine ($e)")
        }
    }
}
