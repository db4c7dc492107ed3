/*
 * Launches the app under Robolectric as the launcher would and renders a screen to
 * target/screen.png. launch() finds the launcher activity in the manifest. show() idles the main
 * looper, draws the decor view into a bitmap and writes it as a PNG. start() renders the menu.
 * ask() goes from the menu to the config generator, submits the request property, waits for the
 * reply, prints it and renders the generator into the same file.
 */
package com.jalrorex.netengtoolkit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: launches the manifest's launcher activity as Android does and writes
 * its screen to target/screen.png. Run by the README's commands only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the manifest's MAIN/LAUNCHER entry; the !! throws if the manifest declares
        // none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, intent).setup().get()
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        // The bitmap is sized from the laid-out decor view, and createBitmap throws if the width
        // or height is zero. The file path is relative to the working directory.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.simpleName} shown: ${file.absolutePath}")
    }

    @Test
    fun start() = show(launch())

    /** The README's example: from the menu, asks the AI Config Generator for -Drequest. */
    @Test
    fun ask() {
        val menu = launch()
        menu.findViewById<TextView>(R.id.btnAIConfigGenerator).performClick()
        val generator = Robolectric.buildActivity(AIConfigGeneratorActivity::class.java,
            shadowOf(menu).nextStartedActivity).setup().get()
        // Falls back to "enable SSH" when -Drequest is not given.
        generator.findViewById<EditText>(R.id.etConfigRequest).setText(System.getProperty("request", "enable SSH"))
        generator.findViewById<TextView>(R.id.btnGenerateConfig).performClick()
        val reply = generator.findViewById<TextView>(R.id.tvConfigResponse)
        // There is no attempt limit, so this waits for as long as the placeholder stays. It sleeps
        // first so that outside work can progress, then idle() runs whatever was posted to the
        // main looper.
        while (reply.text.toString() == "Generating configuration...") {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("Reply: ${reply.text}")
        show(generator)
    }
}
