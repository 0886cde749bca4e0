/*
 * Sends the user from the servers screen back to home and, if the VPN is stopped, starts a
 * connection by clicking home's own toggle, so the same checks and flow run.
 */
package app.server

import android.view.View
import app.home.HomeFragment
import com.evlavia.fasterspeed.R
import com.github.shadowsocks.bg.BaseService

/**
 * Returns to home and, when the VPN is stopped, connects there exactly as its toggle does.
 */
class ConnectClickListener(private val fragment: ServersFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val manager = fragment.parentFragmentManager
        // The back stack is popped immediately, so home is back in the manager before it is looked
        // up by the "home" tag; the cast throws if it is missing.
        manager.popBackStackImmediate()
        val home = manager.findFragmentByTag("home") as HomeFragment
        // Only a stopped VPN is toggled, so returning while connected never disconnects.
        if (home.homeViewModel.vpnState.value == BaseService.State.Stopped) {
            home.requireView().findViewById<View>(R.id.vpn_toggle).performClick()
        }
    }
}
