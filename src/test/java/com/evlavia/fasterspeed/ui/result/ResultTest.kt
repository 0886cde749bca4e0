/*
 * Checks the result screens. ConnectedActivity and DisconnectedActivity show the server and
 * elapsed time saved in preferences, and the result native ad is shown only once. open() saves the
 * server and a start time secondsAgo in the past, then builds the activity, which reads them.
 */
package com.evlavia.fasterspeed.ui.result

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ads.AdManager
import app.result.ResultModel
import app.server.City
import app.settings.SettingsStore
import com.evlavia.fasterspeed.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.idleUntil
import testsupport.serveRemoteConfig
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultTest {
    /**
     * The ad caches and load jobs live in the AdManager object and outlive a test, so they are
     * emptied first.
     */
    @Before
    fun reset() {
        AdManager.adCaches.clear()
        AdManager.loadJobs.clear()
    }

    private fun <T : Activity> open(cls: Class<T>, server: String, secondsAgo: Long): T {
        SettingsStore.preferences.edit().putString("server_connected", server)
            .putLong("time_start_connected", System.currentTimeMillis() - secondsAgo * 1000).commit()
        return Robolectric.buildActivity(cls).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.flag() = shadowOf(findViewById<ImageView>(R.id.server_flag).drawable).createdFromResId

    @Test
    fun connectedShowsSavedServerAndTicks() {
        val city = City("Tokyo", "127.0.0.2", "Japan", "JP", 8388, "aes-256-gcm", "pw")
        // 3725 s is 1 h 2 min 5 s, so the timer reads 01:02:05 or a second later, hence the prefix
        // check.
        val a = open(ConnectedActivity::class.java, Gson().toJson(city), 3725)
        assertEquals("Japan-Tokyo", a.text(R.id.server_label))
        assertEquals(R.drawable.circle_japan, a.flag())
        val first = a.text(R.id.time)
        assertTrue(first, first.startsWith("01:02:0"))
        // The shown time follows the wall clock, so real time must pass before the looper runs the
        // pending tick.
        Thread.sleep(1100)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(first, a.text(R.id.time))
        assertTrue(a.text(R.id.time).startsWith("01:02:"))
    }

    @Test
    fun blankOrUnreadableServerShowsFasterServer() {
        // Both an empty string and text that is not a City's JSON fall back to the faster-server
        // label and icon.
        for (saved in listOf("", "not a city")) {
            val a = open(ConnectedActivity::class.java, saved, 0)
            assertEquals(a.getString(R.string.faster_server), a.text(R.id.server_label))
            assertEquals(R.drawable.circle_fast_server, a.flag())
        }
    }

    @Test
    fun disconnectedShowsFixedTimePast24Hours() {
        // 90000 s is 25 h, and hours are not wrapped at 24.
        assertEquals("25:00:00", ResultModel().formatElapsed(90000))
        val a = open(DisconnectedActivity::class.java, "", 90000)
        assertTrue(a.text(R.id.time), a.text(R.id.time).startsWith("25:00:0"))
        // After the text is blanked, 2 s of idling leaves it empty, because the disconnected
        // screen never writes it again.
        a.findViewById<TextView>(R.id.time).text = ""
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("", a.text(R.id.time))
    }

    @Test
    fun resultAdShownOnce() {
        // One native admob slot for the result place, served through remote config.
        val ad = """[{"id":"r","plt":"admob","type":"native","weight":1,"time":3000}]"""
        serveRemoteConfig(mapOf("ad_datas" to """{"pri_result":$ad}"""))
        val a = open(ConnectedActivity::class.java, "", 0)
        val container = a.findViewById<FrameLayout>(R.id.ad_container)
        // The ad is loaded, shown in the container and then removed from the cache under the key
        // result.
        assertTrue(idleUntil { container.childCount == 1 && "result" !in AdManager.adCaches })
        val again = FrameLayout(a)
        // A second request within 1 s shows nothing, and no ad reappears in the cache.
        ViewModelProvider(a)[ResultModel::class.java].showNativeAd(again)
        assertFalse(idleUntil(1000) { again.childCount > 0 || "result" in AdManager.adCaches })
    }
}
