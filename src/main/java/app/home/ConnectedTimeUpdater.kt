/*
 * Loops forever, showing the time elapsed since startTime, and ends only when its coroutine is
 * cancelled, which the delay call checks.
 */
package app.home

import android.widget.TextView
import kotlinx.coroutines.delay

// Refreshes the elapsed connection time as HH:MM:SS once per second
internal suspend fun connectedTimeUpdater(startTime: Long, timeView: TextView, model: HomeModel) {
    var seconds: Long
    var minutes: Long
    var hours: Long
    while (true) {
        val diff = System.currentTimeMillis() - startTime
        val durationSeconds = diff / 1000
        // Example: a diff of 3,725,000 ms is 3725 s and 62 min, so 1 h, 2 min and 5 s, shown as
        // 01:02:05.
        minutes = durationSeconds / 60
        hours = minutes / 60
        minutes %= 60
        seconds = durationSeconds % 60
        timeView.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        delay(1000L)
    }
}
