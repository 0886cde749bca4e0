/*
 * Drives a result screen's views: it shows the connected server from stored JSON or a fallback
 * label and icon, shows the elapsed connection time either once or every second from a stored
 * start timestamp, and loads then shows a native ad. The ad coroutine waits for the load job
 * before showing. Its listener keeps the shown ad and turns off later ad requests after a
 * successful show. Both coroutines run in viewModelScope, so they end when the model is cleared.
 */
package app.result

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdEventListener
import app.ads.AdManager
import app.AppState
import app.server.ServerRepository
import app.settings.SettingsStore
import com.evlavia.fasterspeed.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import n5.b_2

class ResultModel : ViewModel() {
    private var adEnabled: Boolean = true
    private var job: Job? = null
    private var nativeAd: b_2? = null

    // Formats a number of seconds as HH:MM:SS
    fun formatElapsed(elapsedSeconds: Long): String {
        // Example: 3725 seconds gives 62 minutes, so 1 hour, 2 minutes and 5 seconds, formatted
        // "01:02:05". Hours are not capped at 24.
        val totalMinutes = elapsedSeconds / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val seconds = elapsedSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun showFastServer(text: TextView, img: ImageView) {
        val serverJson = SettingsStore.preferences.getString("server_connected", "")
        // A missing or blank preference skips parsing and falls through to the generic fast-server
        // label and icon.
        val currentServer = if (serverJson.isNullOrBlank()) null else SettingsStore.parseCity(serverJson)
        if (currentServer != null) {
            text.text = "${currentServer.country}-${currentServer.name}"
            img.setImageResource(ServerRepository.flagResource(currentServer.code))
        } else {
            text.text = AppState.context().getString(R.string.faster_server)
            img.setImageResource(R.drawable.circle_fast_server)
        }
    }

    fun showNativeAd(nativePlacementContainer: FrameLayout) {
        if (adEnabled) {
            // Cancels any earlier load-and-show, so repeated calls leave one pending ad job.
            job?.cancel()
            job = viewModelScope.launch {
                // Suspends until the load job, if any, completes. A null job means the show is
                // tried at once.
                coroutineScope {
                    val adJob = AdManager.loadAd("result")
                    adJob?.join()
                }
                AdManager.showNativeAd(
                    "result",
                    nativePlacementContainer,
                    NativeAdListener(this@ResultModel)
                )
            }
        }
    }

    fun updateTime(textTime: TextView, ticking: Boolean) {
        // With no stored start, 0 is used, so the shown time counts from the epoch.
        val startTime = SettingsStore.preferences.getLong("time_start_connected", 0L)
        if (!ticking) {
            val elapsed = (System.currentTimeMillis() - startTime) / 1000
            textTime.text = formatElapsed(elapsed)
            return
        }
        // Ticks every second until viewModelScope is cancelled. Each call with ticking=true starts
        // another loop.
        viewModelScope.launch {
            while (true) {
                val elapsed = (System.currentTimeMillis() - startTime) / 1000
                textTime.text = formatElapsed(elapsed)
                delay(1000L)
            }
        }
    }

    class NativeAdListener(private val model: ResultModel) : AdEventListener {

        override fun onShowStart(adInfo: Any?) {
            // Swaps in a newly shown ad, calling a() on the previous one first. The same ad
            // starting again is ignored.
            if (model.nativeAd != adInfo || model.nativeAd == null) {
                model.nativeAd?.a()
                model.nativeAd = adInfo as b_2
            }
        }

        override fun onShowSuccess() {
            // After one successful show, later showNativeAd calls on this model do nothing.
            model.adEnabled = false
        }

        override fun onShowError(error: String?) {
        }

        override fun close() {
        }

        override fun onClick() {
        }
    }
}
