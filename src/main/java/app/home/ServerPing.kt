/*
 * Gives a city a fresh latency: the measurement runs under a timeout that cancels it, and whatever
 * comes back, a value or the 999 fallback, is written into city.ping.
 */
package app.home

import app.server.City
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun serverPing(city: City, model: HomeModel) {
    /**
     * Currently set for 2 seconds to get a ping value from the server.
     */
    withTimeoutOrNull(2000) {
        PingMeasurer(city).measure()
    }?.let { latency ->
        city.ping = latency
    } ?: run {
        // A timeout gives null, so ping gets the same 999 failure value.
        city.ping = 999.0f
    }
}
