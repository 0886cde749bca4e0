/*
 * Runs the app end to end inside Robolectric and leaves a text dump and a PNG of the last screen.
 * start() acts as the host for three seconds of wall time. It builds each service or activity the
 * app asks for, always keeping the latest activity as the one to capture, and uses runService and
 * collectTexts as helpers.
 */
package com.evlavia.fasterspeed

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import java.io.File

/**
 * Starts the app as Android would, with Robolectric as the host: mvn -q test -Dtest=StartApp
 * It launches the launcher activity, reports a network, runs the services and activities the app starts,
 * then prints the texts on screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The network is reported before the launcher activity starts, so code that checks it at
        // launch finds one.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The launcher class comes from the package's launch intent, so it is not named here.
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
                .asSubclass(Activity::class.java)
        ).setup().get()
        // Polls every 20 ms for three seconds of real time; anything started later is not
        // followed.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The host's part: run what the app started
            shadowOf(app).nextStartedService?.let { runService(it) }
            // Each started activity is built with its own intent and becomes the one to capture;
            // the previous activity is not destroyed.
            shadowOf(app).nextStartedActivity?.let {
                activity = Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
            }
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        val texts = StringBuilder("Showing ${activity.javaClass.simpleName}\n")
        collectTexts(root, texts)
        println(texts)
        // createBitmap throws if the root has a width or height of zero, so the activity must have
        // been laid out; NATIVE graphics mode makes the draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val out = File("target/start/screen.png").absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot ${root.width}x${root.height}: $out")
    }

    private fun runService(intent: Intent) {
        val controller = Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(Service::class.java), intent)
        // No flags and start id 1; the service is never stopped or destroyed here.
        controller.create().startCommand(0, 1)
    }

    private fun collectTexts(view: View, out: StringBuilder) {
        // A view that is not VISIBLE is skipped with all its children, so INVISIBLE and GONE
        // subtrees print nothing.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.append("  ").append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
