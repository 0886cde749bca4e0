/*
 * Checks that PingMeasurer gives a time below 999 for the loopback address and exactly 999 for an
 * empty address, so 999 marks a failed measurement.
 */
package app.home

import app.server.City
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PingMeasurerTest {
    private fun ping(ip: String) = PingMeasurer(City("c", ip, null, null, 1, "m", "p")).measure()

    @Test
    fun measuresLoopbackAndFailsOnEmptyAddress() {
        assertTrue(ping("127.0.0.1") < 999f)
        assertEquals(999f, ping(""))
    }
}
