/*
 * Drives the home screen's connect button. It binds to the VPN service, copies the service's state
 * into homeViewModel.vpnState, and uses that state plus the integer vpnAction to decide when a
 * connect or disconnect has finished. Clicks go through the system's VPN consent when needed and
 * then to toggleVPN. The vpnState observer updates the button text and the connected-time ticker,
 * and once an action settles it shows a full-screen ad. Closing or failing that ad hands off to
 * OpenVpnJob, which opens the result screen or the failure dialog. The adShowing flag stops
 * onPause from rewriting the state while that ad is up.
 */
package app.home

import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.ads.AdEventListener
import app.ads.AdManager
import aidl.IShadowsocksService
import aidl.ShadowsocksConnection
import aidl.TrafficStats
import app.AppState
import app.settings.SettingsStore
import base.BaseFragment
import databinding.FragmentHomeBinding
import main.ServersClickListener
import main.VpnViewModel
import app.server.City
import app.server.ServerRepository
import utils.VpnPermissionContract

import com.evlavia.fasterspeed.R
import com.github.shadowsocks.bg.BaseService

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(), ShadowsocksConnection.Callback {

    /**
     * Set to true by showActivityAd and cleared by the ad callback on close or error; onPause
     * returns early while it is set.
     */
    private var adShowing = false
    /**
     * Ticker for the connected-time label; it is cancelled on every state change, so at most one
     * runs.
     */
    private var timeJob: Job? = null

    private val vpnViewModel: VpnViewModel by activityViewModels()
    /**
     * Public because OpenVpnJob reads vpnAction and calls toggleVPN through it; vpnAction is 1 or
     * -1 while an action is pending, 2 once connected and 0 once stopped.
     */
    val homeViewModel: HomeModel by viewModels()
    private lateinit var binding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(view)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // While an ad is up or AppState.shouldLaunch is set, the pending action is left for the
        // state observer to settle.
        if (adShowing || AppState.shouldLaunch) {
            return
        }
        // While idle, a pending action (1: connect, -1: disconnect) is settled into its final state
        if (homeViewModel.vpnState.value == BaseService.State.Idle) {
            // The pending toggle job is cancelled first, so it cannot run on after the state is
            // forced below.
            homeViewModel.toggleJob?.cancel()
            val vpnAction = homeViewModel.vpnAction
            if (vpnAction == -1) {
                homeViewModel.vpnAction = 2
                homeViewModel.vpnState.value = BaseService.State.Connected
            } else if (vpnAction == 1) {
                homeViewModel.vpnAction = 0
                homeViewModel.vpnState.value = BaseService.State.Stopped
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume refills the native ad slot and preloads the "connect" full-screen ad that
        // showActivityAd shows later.
        homeViewModel.showNativeAd(binding.ad)
        AdManager.loadAd("connect")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The service callbacks further down write into vpnState, which the observer set up below
        // turns into UI.
        serviceConnection.connect(requireContext(),this)

        setMinHeight(binding.ad, 8)
        setMinHeight(binding.serverInfo, 8)
        setMinHeight(binding.servers, 19)

        vpnViewModel.selectedServer.observe(viewLifecycleOwner){
            updateServer(it)
        }
        homeViewModel.vpnState.observe(viewLifecycleOwner) { state ->
            binding.vpnToggle.setText(when (state) {
                BaseService.State.Connected -> R.string.home_disconnect
                BaseService.State.Stopped -> R.string.home_connect
                BaseService.State.Stopping -> R.string.home_stopping
                else -> if (homeViewModel.vpnAction == -1) R.string.home_stopping else R.string.home_connecting
            })
            // The service's answer settles the pending action and leads on to its result.
            timeJob?.cancel()
            binding.connectedTime.text = ""
            if (state == BaseService.State.Connected) {
                // Only a pending connect (1) records the start time and shows the ad; a Connected
                // state seen again on a rebind keeps vpnAction 2 and reuses the stored time.
                if (homeViewModel.vpnAction == 1) {
                    homeViewModel.vpnAction = 2
                    SettingsStore.preferences.edit().putLong("time_start_connected", System.currentTimeMillis()).apply()
                    showActivityAd(false)
                }
                // Read back from preferences so the elapsed time survives view recreation; it is 0
                // if no connect was ever recorded.
                val startTime = SettingsStore.preferences.getLong("time_start_connected", 0L)
                // Launched in the view's lifecycle scope, so the ticker also ends when the view is
                // destroyed.
                timeJob = viewLifecycleOwner.lifecycleScope.launch {
                    connectedTimeUpdater(startTime, binding.connectedTime, homeViewModel)
                }
            } else if (state == BaseService.State.Stopped && homeViewModel.vpnAction != 0) {
                // 1: the connect failed; -1: the disconnect is done
                val connectFailed = homeViewModel.vpnAction == 1
                // Resetting to 0 before the ad means a repeated Stopped fails the check above and
                // does not show the ad twice.
                homeViewModel.vpnAction = 0
                showActivityAd(connectFailed)
            }
        }
        binding.vpnToggle.setOnClickListener {
            // The system's consent comes first when the VPN is not yet allowed.
            if (homeViewModel.vpnState.value == BaseService.State.Stopped &&
                android.net.VpnService.prepare(requireContext()) != null) {
                vpnPermissionLauncher.launch(null)
            } else {
                homeViewModel.toggleVPN()
            }
        }
        binding.servers.setOnClickListener(ServersClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding made in onViewCreated goes with its view, so a recreated view binds once.
        serviceConnection.disconnect(requireContext())
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires; a refusal leaves the state unchanged.
     */
    private val vpnPermissionLauncher = registerForActivityResult(VpnPermissionContract()) { granted ->
        if (granted) homeViewModel.toggleVPN()
    }

    override fun onTrafficPersisted(ts: Long) {
    }

    override fun onTrafficUpdated(profileId: Long, stats: TrafficStats) {
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        homeViewModel.vpnState.value = try {
            // The service reports its state as an int, which is used here as an ordinal of
            // BaseService.State; a RemoteException falls back to Stopped.
            BaseService.State.values()[service.state]
        } catch (_: RemoteException) {
            BaseService.State.Stopped
        }
    }

    override fun onServiceDisconnected() {
        // A lost service reads as Stopped, which the observer treats as a finished action if one
        // was pending.
        homeViewModel.vpnState.value = BaseService.State.Stopped
    }

    override fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        homeViewModel.vpnState.value = state
    }

    override fun unbindService() {
        // Rebinds by dropping the current connection and connecting again with this fragment as
        // the callback.
        serviceConnection.disconnect(requireContext())
        serviceConnection.connect(requireContext(),this)
    }

    private val serviceConnection = ShadowsocksConnection()

    /**
     * Both close and onShowError clear adShowing and go on to openVpn, so the result step follows
     * whether or not the ad appeared; the other events are ignored.
     */
    private class AdCallback(private val fragment: HomeFragment,private val connectFailed: Boolean) : AdEventListener {

        override fun onShowError(message: String?) {
            fragment.adShowing = false
            openVpn(fragment, connectFailed)
        }

        override fun onShowStart(ad: Any?) {

        }

        override fun onShowSuccess() {

        }

        override fun onClick() {

        }

        override fun close() {
            fragment.adShowing = false

            openVpn(fragment, connectFailed)
        }

    }

    fun setTopMargin(dp: Int) {
        // Converts dp to pixels and truncates, e.g. 10 dp at density 2.75 gives 27.5, so 27 px.
        val topMargin = resources.displayMetrics.density * dp
        val params = binding.vpnToggle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = topMargin.toInt()
        binding.vpnToggle.layoutParams = params
    }

    fun showActivityAd(connectFailed:Boolean) {
        adShowing = true
        // Polls every 10 ms until the fragment is foreground, no launch is pending and an activity
        // is attached; lifecycleScope ends the loop if the fragment is destroyed first.
        lifecycleScope.launch {
            while (true) {
                if (isForeground && !AppState.shouldLaunch && activity != null) {
                    AdManager.showFullScreenAd("connect", activity!!, AdCallback(this@HomeFragment, connectFailed))
                    break
                }
                delay(10)
            }
        }
    }

    fun updateServer(server: City?) {
        // While connected the label keeps showing the current server, and selection changes do not
        // appear until the VPN is off.
        if (homeViewModel.vpnState.value == BaseService.State.Connected) return
        // A null server shows the default faster_server label and icon.
        if (server == null) {
            binding.serverName.text = getString(R.string.faster_server)
            binding.serverIcon.setImageResource(R.drawable.circle_fast_server)
        } else {
            binding.serverName.text = "${server.country}-${server.name}"

            // The flag image is looked up from server.code.
            binding.serverIcon.setImageResource(ServerRepository.flagResource(server.code))

        }
    }

    companion object {
        /**
         * Runs OpenVpnJob in the fragment's lifecycleScope, so its wait loop stops along with the
         * fragment.
         */
        fun openVpn(fragment: HomeFragment, connectFailed: Boolean) {
            fragment.lifecycleScope.launch {
                OpenVpnJob(fragment, connectFailed).run()
            }
        }
    }
}
