/*
 * Polling helpers shared by the Robolectric tests: one runs the main looper until a condition
 * holds, and the other plants remote config values and fetches them.
 */
package testsupport

import android.os.Looper
import app.settings.SettingsStore
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper while real time passes (background coroutines work in real time) until done holds. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(10)
    }
    // One last check after the deadline, so a condition met during the final sleep still counts.
    return done()
}

/** Serves these values from the remote config's file and fetches them, as the app's start does. */
fun serveRemoteConfig(values: Map<String, String>) {
    File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json").writeText(JSONObject(values).toString())
    SettingsStore.remoteConfig.fetchAndActivate()
}
