/*
 * Shows the splash, waits a bounded time for the open ad, then shows the ad and moves on once it
 * closes or fails to show.
 */
package com.evlavia.fasterspeed.ui.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdEventListener
import app.ads.AdManager
import com.evlavia.fasterspeed.R
import com.evlavia.fasterspeed.ui.main.MainActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.AppState

/**
 * The launch screen: shows the "open" ad when one loads in time, then opens the app, or after a return
 * from the background just finishes back to it.
 */
class LaunchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        lifecycleScope.launch {
            // The timeout only abandons the wait, because cancelling join() leaves the load job
            // itself running. A null job from loadAd skips the wait at once.
            withTimeoutOrNull(10000) {
                AdManager.loadAd("open")?.join()
            }
            // Called whether or not an ad arrived, so with nothing to show, onShowError still
            // leads to next().
            AdManager.showFullScreenAd("open", this@LaunchActivity, AdListener())
        }
    }

    private fun next() {
        // With shouldLaunch set, the app is already underneath, so only finish() runs.
        if (!AppState.shouldLaunch) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    private inner class AdListener : AdEventListener {
        override fun onShowStart(ad: Any?) {
        }

        override fun onShowError(message: String?) {
            next()
        }

        override fun onShowSuccess() {
        }

        override fun close() {
            next()
        }

        override fun onClick() {
        }
    }
}
