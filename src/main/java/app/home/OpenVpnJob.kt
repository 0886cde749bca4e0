/*
 * Waits until the home fragment can show UI, then shows the outcome of the last VPN action once.
 * After a failed connect it shows a retry dialog; otherwise it opens the connected or disconnected
 * screen chosen from vpnAction.
 */
package app.home

import android.content.Intent

import app.AppState

import main.ConnectFailedDialog

import com.evlavia.fasterspeed.ui.result.ConnectedActivity
import com.evlavia.fasterspeed.ui.result.DisconnectedActivity

import kotlinx.coroutines.delay

class OpenVpnJob(private val fragment: HomeFragment, private val connectFailed: Boolean) {

    suspend fun run() {
        while (true) {
            // Checked every 10 ms; any vpnAction other than 2 or 0 ends the loop with nothing
            // shown.
            if (fragment.isForeground && !AppState.shouldLaunch && fragment.activity != null) {
                if (connectFailed) {
                    ConnectFailedDialog {
                        fragment.homeViewModel.toggleVPN()
                    }.show(fragment.parentFragmentManager, "ConnectFailed")
                } else if (fragment.homeViewModel.vpnAction == 2) {
                    fragment.startActivity(Intent(fragment.context, ConnectedActivity::class.java))
                } else if (fragment.homeViewModel.vpnAction == 0) {
                    fragment.startActivity(Intent(fragment.context, DisconnectedActivity::class.java))
                }
                break
            }
            delay(10)
        }
    }
}
