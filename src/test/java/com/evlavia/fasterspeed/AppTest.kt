/*
 * Checks app-wide behaviour under Robolectric: reaching MainActivity from the launch screen,
 * copying the ACL asset once, remote config reaching preferences, relaunching after a long stay in
 * the background, and the network flag kept by the connectivity callback. The tests share
 * AppState, which reset() sets back to false before each one. Several checks poll with idleUntil
 * because their results arrive only after real time passes.
 */
package com.evlavia.fasterspeed

import android.net.ConnectivityManager
import app.settings.SettingsStore
import com.evlavia.fasterspeed.ui.launch.LaunchActivity
import com.evlavia.fasterspeed.ui.main.MainActivity
import g4.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import testsupport.idleUntil
import app.AppState
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun reset() {
        AppState.shouldLaunch = false
        AppState.netAvailable = false
    }

    @Test
    fun startReachesMain() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aclCopiedOncePerUpdate() {
        // The application's onCreate has already run, so the file exists with the asset's size,
        // and assetUpdateTime equals the package's lastUpdateTime.
        val acl = File(app.createDeviceProtectedStorageContext().noBackupFilesDir, "bypass-lan.acl")
        assertEquals(app.assets.open("acl/bypass-lan.acl").use { it.readBytes().size.toLong() }, acl.length())
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).lastUpdateTime,
            DataStore.publicStore.getLong("assetUpdateTime"))
        // Running onCreate again with an unchanged lastUpdateTime does not copy the file back.
        acl.delete()
        app.onCreate()
        assertFalse(acl.exists())
    }

    @Test
    fun remoteConfigReachesPreferences() {
        // Values arrive in preferences asynchronously after onCreate reads this file, so the test
        // polls for them.
        File(app.filesDir, "remote_config.json").writeText("""{"countries":"[1]","smart_list":"[2]"}""")
        app.onCreate()
        assertTrue(idleUntil { SettingsStore.preferences.getString("smart_list", null) == "[2]" })
        assertEquals("[1]", SettingsStore.preferences.getString("countries", null))
    }

    @Test
    fun returnFromBackground() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Clears the activities started during setup, so the later null checks refer only to what
        // the background timing starts.
        shadowOf(app).clearNextStartedActivities()
        // Back within 3 s, and the cancelled wait must not act later either
        main.pause().stop()
        Thread.sleep(1000)
        main.restart().resume()
        // By now 3.5 s have passed since the first stop, so a wait left running would already have
        // fired.
        Thread.sleep(2500)
        main.pause().stop().restart().resume()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AppState.shouldLaunch)
        // Away for more than 3 s
        main.pause().stop()
        // relaunchPending turns true once the 3 s wait ends; the poll allows up to 6 s.
        assertTrue(idleUntil(6000) { app.relaunchPending })
        main.restart().resume()
        // Resuming after that starts LaunchActivity and sets shouldLaunch.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, intent.component!!.className)
        assertTrue(AppState.shouldLaunch)
        // The launch screen finishes back to the app instead of opening MainActivity again
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup()
        assertTrue(idleUntil { launch.get().isFinishing })
        assertNull(shadowOf(app).nextStartedActivity)
        // shouldLaunch is false again once the launch screen has been destroyed.
        launch.pause().stop().destroy()
        assertFalse(AppState.shouldLaunch)
    }

    @Test
    fun netAvailableFollowsCallback() {
        // The app registered its network callback at start; the shadow exposes it so the test can
        // call it directly.
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val wifi = ShadowNetwork.newInstance(1)
        val mobile = ShadowNetwork.newInstance(2)
        callbacks.forEach { it.onAvailable(wifi) }
        assertTrue(AppState.netAvailable)
        // Mobile data comes up before Wi-Fi is lost
        callbacks.forEach { it.onAvailable(mobile); it.onLost(wifi) }
        assertTrue(AppState.netAvailable)
        // The flag turns false only when the last available network is lost.
        callbacks.forEach { it.onLost(mobile) }
        assertFalse(AppState.netAvailable)
    }
}
