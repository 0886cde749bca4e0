/*
 * Holds the home screen's VPN state and drives connect, disconnect and the home native ad.
 * toggleVPN flips vpnState to Idle, then on a background coroutine either prepares a profile
 * (saveSmartProfile) and starts VpnService, or broadcasts a close request. Each path waits for an
 * ad load, capped by a timeout. showNativeAd is gated by the shared TimerState fields, which its
 * listener resets after a show or click. The model keeps the latest native ad handle and calls a()
 * on it when cleared.
 */
package app.home

import android.content.Intent
import android.os.Build
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdEventListener
import app.ads.AdManager
import n5.b_2
import app.server.City
import app.server.ServerRepository
import app.settings.SettingsStore
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.io.File
import app.AppState

class HomeModel : ViewModel(){
    /**
     * Starts as Stopped. toggleVPN acts only from Stopped or Connected, so taps while it is Idle
     * do nothing.
     */
    val vpnState = MutableLiveData<BaseService.State>(BaseService.State.Stopped)

    private var startJob: Job?=null
    var toggleJob: Job?=null
    /**
     * Set to 1 when connecting and -1 when disconnecting, just before the state becomes Idle.
     */
    var vpnAction = 0
    private var adJob: Job?=null
    private var nativeAd : b_2?=null

    /**
     * Uses the stored city if there is one; otherwise it builds candidates and picks a fast one.
     * It then writes the profile file and the connected-city preference.
     */
    private suspend fun saveSmartProfile() {
        val city = SettingsStore.currentCity ?: run {
            val servers = ArrayList<City>()
            val smartList = SettingsStore.preferences.getString("smart_list", "")
            if (smartList.isNullOrBlank()) {
                // With no smart list, one random city of one random country is the only candidate.
                // An empty country list makes random() throw.
                val countries = ServerRepository.countries() ?: emptyList()
                servers.add(countries.random().cities.random())
            } else {
                val jsonObject = JSONObject(smartList)
                val port = jsonObject.getString("port").trim()
                val encryption = jsonObject.getString("encryption").trim()
                val password = jsonObject.getString("passd").trim()
                val ipArray = jsonObject.getJSONArray("smart")
                for (index in 0 until ipArray.length()) {
                    val ip = ipArray.getJSONObject(index).getString("ip").trim()
                    // Every IP shares the top-level port, encryption and password, and takes its
                    // array index as id. A non-numeric port makes toInt() throw.
                    servers.add(City(index.toString(), ip, "Faster Server", "", port.toInt(), encryption, password))
                }
            }
            // coroutineScope returns only after every ping launch has finished, so the sort below
            // sees all results.
            coroutineScope {
                servers.forEach { server ->
                    launch { serverPing(server, this@HomeModel) }
                }
            }
            // pick one of the first three after sorting
            servers.sortBy { it.ping }
            // With pings 40, 90, 120 and 300, one of the first three is chosen. With a single
            // server, that server is returned.
            servers.take(3).random()
        }
        // The order is label, ip, port, password, method. It is written as a JSON array and
        // overwrites profile.pf each time.
        val obj = arrayListOf(
            city.country + " - " + city.name, city.ip,
            city.port.toString(), city.pwd, city.method
        )

        val data = Gson().toJson(obj)
        val dest = File(AppState.context().cacheDir, "profile.pf")
        dest.writeText(data)
        // The result screens read back the chosen city
        SettingsStore.preferences.edit().putString("server_connected", Gson().toJson(city)).apply()
    }

    fun showNativeAd(parentAdContainer: FrameLayout){
        // Runs only while the timer is running and at least 60000 ms have passed since startTime.
        if(TimerState.running&& System.currentTimeMillis() -TimerState.startTime >= 60000){
            // Any earlier load-and-show job is cancelled, so one runs at a time.
            adJob?.cancel()
            adJob = viewModelScope.launch {
                coroutineScope {
                    val loadJob = AdManager.loadAd("home")
                    loadJob?.join()
                }
                AdManager.showNativeAd("home",parentAdContainer,object : AdEventListener{
                    override fun onShowStart(nativeAd: Any?) {
                        // A new or first ad replaces the stored handle, and a() is called on the
                        // previous one first.
                        if (this@HomeModel.nativeAd != nativeAd || this@HomeModel.nativeAd == null) {
                            this@HomeModel.nativeAd?.a()
                            this@HomeModel.nativeAd = nativeAd as b_2?
                        }
                    }

                    override fun onShowError(desc: String?) {}

                    override fun onShowSuccess() {
                        TimerState.running = false
                        TimerState.startTime = System.currentTimeMillis()
                    }

                    override fun onClick() {
                        TimerState.running = true
                        // A startTime of 0 makes the 60000 ms check pass at once, so the recursive
                        // call shows again right away.
                        TimerState.startTime = 0
                        showNativeAd(parentAdContainer)
                    }

                    override fun close() {
                    }
                })
            }
        }
    }
    fun toggleVPN(){
        if(vpnState.value == BaseService.State.Stopped){
            if(!AppState.netAvailable){
                Toast.makeText(AppState.context(),"Net error",Toast.LENGTH_SHORT).show()
                return
            }
            vpnAction = 1
            vpnState.value = BaseService.State.Idle
            toggleJob = viewModelScope.launch(Dispatchers.IO) {
                coroutineScope {
                    // The timeout block waits for all three children, so the service starts no
                    // sooner than about 2 s and no later than 8 s. Unfinished work is cancelled at
                    // the cap, and the start still follows.
                    withTimeoutOrNull(8000) {
                        launch { delay(2000) }
                        launch { saveSmartProfile() }
                        AdManager.loadAd("connect")?.join()
                    }
                    val context = AppState.context()
                    val intent = Intent(AppState.context(), VpnService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent)
                    } else {
                        context.startService(intent)
                    }
                }
            }

        }else if(vpnState.value == BaseService.State.Connected){
            vpnAction = -1
            vpnState.value = BaseService.State.Idle
            toggleJob = viewModelScope.launch(Dispatchers.IO){
                // Here the 2 s delay begins only after the ad load joins, all under a 5 s cap.
                withTimeoutOrNull(5000) {
                    AdManager.loadAd("connect")?.join()
                    launch { delay(2000) }
                }
                // setPackage limits the close broadcast to this app's own package.
                AppState.context().sendBroadcast(
                    Intent(
                        "com.github.shadowsocks.CLOSE"
                    ).setPackage(
                        AppState.context().packageName
                    )
                )
            }
        }
    }

    override fun onCleared() {
        // The last native ad handle is released with the model.
        nativeAd?.a()
    }
}
