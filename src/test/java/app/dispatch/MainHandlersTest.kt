/*
 * Checks that MainHandlers.handler runs coroutines on the main looper and times delay() by the
 * looper clock.
 */
package app.dispatch

import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainHandlersTest {
    @Test
    fun runsOnMainLooper() {
        val steps = mutableListOf<String>()
        GlobalScope.launch(MainHandlers.handler!!) {
            steps += if (Looper.myLooper() == Looper.getMainLooper()) "main" else "other"
            delay(1000)
            steps += "late"
        }
        // The launch is dispatched by posting, so nothing runs until the paused Robolectric looper
        // is idled.
        assertEquals(emptyList<String>(), steps)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertEquals(listOf("main"), steps)
        // At 999 ms the delay has not fired, and one more millisecond releases it, so the delay is
        // posted for exactly 1000 ms.
        looper.idleFor(Duration.ofMillis(999))
        assertEquals(listOf("main"), steps)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("main", "late"), steps)
    }
}
