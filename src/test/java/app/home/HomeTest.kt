/*
 * Runs the home screen's connect and disconnect flows end to end under Robolectric. The VPN
 * service is built by hand from the intent the app starts, and the profile file it reads is
 * written or checked directly. Results are read from the toggle's text, home's view model, the
 * preferences and the activities opened.
 */
package app.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ads.AdManager
import app.server.City
import app.settings.SettingsStore
import com.evlavia.fasterspeed.R
import com.evlavia.fasterspeed.ui.main.MainActivity
import com.evlavia.fasterspeed.ui.result.ConnectedActivity
import com.evlavia.fasterspeed.ui.result.DisconnectedActivity
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.bg.VpnService
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import testsupport.idleUntil
import testsupport.serveRemoteConfig
import app.AppState
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * By the profile assertions below, the sixth argument is the method and the seventh the
     * password.
     */
    private val city = City("Tokyo", "127.0.0.6", "Japan", "JP", 8388, "aes-256-gcm", "local-test")
    private val profile get() = File(app.cacheDir, "profile.pf")
    private val prefs get() = SettingsStore.preferences
    /**
     * The callbacks the app registered with ConnectivityManager; setUp and the no-network test
     * drive them to report a network gained or lost.
     */
    private val networks get() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks

    @Before
    fun setUp() {
        // A null prepare result means VPN consent already exists, so the toggle goes straight to
        // starting the service.
        ShadowVpnService.setPrepareResult(null)
        AppState.shouldLaunch = false
        AdManager.adCaches.clear()
        AdManager.loadJobs.clear()
        networks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Every test starts with a saved city, written through the real setter so that it also
        // lands in the preferences.
        SettingsStore.currentCity = city
    }

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup()
    private fun ActivityController<MainActivity>.toggle() = get().findViewById<TextView>(R.id.vpn_toggle)
    private fun ActivityController<MainActivity>.model() =
        (get().supportFragmentManager.findFragmentByTag("home") as HomeFragment).homeViewModel

    // The service the app started, once its start is recorded
    private fun started(): Intent? {
        var intent: Intent? = null
        // Polls until a service start is recorded; nextStartedService pops it, so each call
        // consumes one start.
        idleUntil { shadowOf(app).nextStartedService?.also { intent = it } != null }
        return intent
    }

    /**
     * Creates the VPN service with that intent and delivers one start command, as the system
     * would.
     */
    private fun run(intent: Intent?) = Robolectric.buildService(VpnService::class.java, intent).create().startCommand(0, 1).get()
    /**
     * Each poll pops the next started activity, so non-matching ones are consumed until the wanted
     * class shows up.
     */
    private fun opened(cls: Class<*>) = idleUntil { shadowOf(app).nextStartedActivity?.component?.className == cls.name }

    // A VPN already up when home opens (started in an earlier visit)
    private fun runningVpn(): VpnService {
        // The profile is a JSON list of name, ip, port, password and method, the same layout the
        // connect test expects the app to write.
        profile.writeText(Gson().toJson(listOf("Japan - Tokyo", city.ip, "8388", city.pwd, city.method)))
        // Idling runs the service's posted main-thread work before the test goes on.
        return run(Intent(app, VpnService::class.java)).also { shadowOf(android.os.Looper.getMainLooper()).idle() }
    }

    @Test
    fun connectAfterConsentOpensConnected() {
        serveRemoteConfig(mapOf("ad_datas" to """{"pri_connect":[{"id":"x","plt":"admob","type":"inter","weight":1,"time":3000}]}"""))
        ShadowVpnService.setPrepareResult(Intent("consent"))
        val home = home()
        // Home must have cached the connect ad before the click, so the test can later see it
        // consumed.
        assertTrue(idleUntil { "connect" in AdManager.adCaches })
        home.toggle().performClick()
        val activity = shadowOf(home.get())
        // The click launched the consent screen for a result; answering RESULT_OK plays the user's
        // approval.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals("Connecting", home.toggle().text)
        // Taken before the connect, so the saved start time can be bounded from below.
        val before = System.currentTimeMillis()
        run(started())
        assertEquals(listOf("Japan - Tokyo", "127.0.0.6", "8388", "local-test", "aes-256-gcm"),
            Gson().fromJson(profile.readText(), List::class.java))
        assertTrue(opened(ConnectedActivity::class.java))
        assertFalse("connect ad shown", "connect" in AdManager.adCaches)
        assertEquals("Disconnect", home.toggle().text)
        // The connected server is saved as the same City JSON that parseCity reads.
        assertEquals(city, SettingsStore.parseCity(prefs.getString("server_connected", "")!!))
        assertTrue(prefs.getLong("time_start_connected", 0) >= before)
    }

    @Test
    fun disconnectOpensDisconnected() {
        // The VPN is up before home is created, so home starts in the connected state.
        val vpn = runningVpn()
        val home = home()
        assertEquals("Disconnect", home.toggle().text)
        home.toggle().performClick()
        // Stopping is shown immediately, before the disconnected screen is opened.
        assertEquals("Stopping", home.toggle().text)
        assertTrue(opened(DisconnectedActivity::class.java))
        assertTrue(shadowOf(vpn).isStoppedBySelf)
        assertEquals("Connect", home.toggle().text)
    }

    @Test
    fun refusedConnectShowsDialogWhoseRetryConnects() {
        val home = home()
        home.toggle().performClick()
        val intent = started()
        // The profile is removed before the service runs, and that run ends in the ConnectFailed
        // dialog with vpnAction back at 0.
        profile.delete()
        run(intent)
        val fm = home.get().supportFragmentManager
        assertTrue(idleUntil { fm.findFragmentByTag("ConnectFailed") != null })
        assertEquals(0, home.model().vpnAction)
        val dialog = (fm.findFragmentByTag("ConnectFailed") as DialogFragment).dialog as AlertDialog
        // Retry starts the service again, while the state reads Idle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNotNull(started())
        assertEquals(State.Idle, home.model().vpnState.value)
    }

    @Test
    fun noNetworkLeavesStateUnchanged() {
        // With the network reported lost, the click stops at a Net error toast.
        networks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        val home = home()
        home.toggle().performClick()
        assertEquals("Net error", ShadowToast.getTextOfLatestToast())
        assertEquals(State.Stopped, home.model().vpnState.value)
        assertEquals("Connect", home.toggle().text)
    }

    @Test
    fun pauseSettlesPendingToggle() {
        val home = home()
        home.toggle().performClick()
        // Pausing before the service starts puts the state back to Stopped and vpnAction to 0.
        home.pause()
        assertEquals(State.Stopped, home.model().vpnState.value)
        assertEquals(0, home.model().vpnAction)
        home.resume()
        val vpn = runningVpn()
        assertEquals(State.Connected, home.model().vpnState.value)
        home.toggle().performClick()
        // The disconnect click is cut off the same way: the state stays Connected and vpnAction
        // reads 2.
        home.pause()
        assertEquals(State.Connected, home.model().vpnState.value)
        assertEquals(2, home.model().vpnAction)
        // Neither cancelled toggle goes on: no service start, no close
        assertFalse(idleUntil(3000) { shadowOf(app).peekNextStartedService() != null || shadowOf(vpn).isStoppedBySelf })
    }

    @Test
    fun smartListConnectUsesOneOfTheThreeFastest() {
        // With no saved city, connecting picks from the smart_list preference, a JSON map of port,
        // encryption, passd and the smart list of candidate ips.
        SettingsStore.currentCity = null
        // The first candidate never answers a ping, so it is never among the three fastest
        val ips = listOf("", "127.0.0.11", "127.0.0.12", "127.0.0.13")
        prefs.edit().putString("smart_list", Gson().toJson(mapOf("port" to "8389", "encryption" to "chacha20-ietf-poly1305",
            "passd" to "pw", "smart" to ips.map { mapOf("ip" to it) }))).commit()
        home().toggle().performClick()
        assertNotNull(started())
        // The name carries the chosen candidate's index in the full list, and the remaining fields
        // are ip, port, passd and encryption.
        val saved = Gson().fromJson(profile.readText(), Array<String>::class.java)
        assertTrue(saved[1], saved[1] in ips.drop(1))
        assertEquals("Faster Server - ${ips.indexOf(saved[1])}", saved[0])
        assertEquals(listOf("8389", "pw", "chacha20-ietf-poly1305"), saved.drop(2))
        // The saved connected server is the chosen candidate.
        assertEquals(saved[1], SettingsStore.parseCity(prefs.getString("server_connected", "")!!)!!.ip)
    }
}
