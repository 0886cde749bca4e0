// Stand-in for the VPN core library (not served): its VPN service. The tunnel is a device's work and is
// not built here; the service goes foreground, reads the profile and reports the state a tunnel would.
package com.github.shadowsocks.bg

import aidl.ShadowsocksConnection
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.IOException

/**
 * Extends plain Service here, while the library's service extends android.net.VpnService, so no
 * VPN permission or tun interface is involved.
 */
class VpnService : Service() {
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ShadowsocksConnection.stateChanged(this@VpnService, BaseService.State.Stopped, null)
            stopSelf()
        }
    }

    /**
     * Binding always gives null here, while the library's service hands out its binder for the
     * service action.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        ContextCompat.registerReceiver(this, closeReceiver, IntentFilter("com.github.shadowsocks.CLOSE"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(1, NotificationCompat.Builder(this, "service-vpn")
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .build())
        // The profile as a JSON array: label, ip, port, password, method
        val profile = try {
            Gson().fromJson(File(cacheDir, "profile.pf").readText(), Array<String?>::class.java)
        } catch (e: IOException) {
            null
        } catch (e: JsonParseException) {
            null
        }
        if (profile == null) {
            ShadowsocksConnection.stateChanged(this, BaseService.State.Stopped, null)
            stopSelf()
        } else {
            ShadowsocksConnection.stateChanged(this, BaseService.State.Connecting, profile[0])
            ShadowsocksConnection.stateChanged(this, BaseService.State.Connected, profile[0])
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(closeReceiver)
        super.onDestroy()
    }
}
