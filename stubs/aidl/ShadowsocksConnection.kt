// Stand-in for the VPN core library (not served): the app's connection to the VPN service. Callbacks are
// registered process-wide; every state the service reports reaches them on the main thread.
package aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection {
    interface Callback {
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected()
        fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onTrafficUpdated(profileId: Long, stats: TrafficStats)
        fun onTrafficPersisted(ts: Long)
        fun unbindService()
    }

    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        val registry = registry(context)
        registry.callbacks.add(callback)
        callback.onServiceConnected(object : IShadowsocksService {
            override val state get() = registry.state.ordinal
        })
    }

    fun disconnect(context: Context) {
        registry(context).callbacks.remove(callback)
        callback = null
    }

    companion object {
        // The state and callbacks of one running app; a new app (a new process) starts again from Stopped
        private class Registry(val app: Context) {
            val callbacks = ArrayList<Callback>()
            var state = BaseService.State.Stopped
        }

        private var current: Registry? = null

        private fun registry(context: Context) = current?.takeIf { it.app === context.applicationContext }
            ?: Registry(context.applicationContext).also { current = it }

        // Called by the service when its state changes
        fun stateChanged(context: Context, state: BaseService.State, profileName: String?) {
            val registry = registry(context)
            registry.state = state
            Handler(Looper.getMainLooper()).post {
                registry.callbacks.toList().forEach { it.onStateChanged(state, profileName, null) }
            }
        }
    }
}
