/*
 * Holds the process-wide state the rest of the app reads. app must be assigned before context() or
 * SettingsStore.preferences is used, because reading an unset lateinit property throws.
 */
package app

import android.app.Application
import android.content.Context
import app.ads.AdDatas
import app.settings.SettingsStore
import com.google.gson.Gson

/**
 * The app-wide state: the running Application, whether the launch screen is up over the app after
 * a return from the background, and whether a network is available.
 */
object AppState {
    lateinit var app: Application
    var shouldLaunch = false
    var netAvailable = false

    fun context(): Context = app

    // The ad sources of every position, from the remote-config value "ad_datas"
    fun adDatas(): AdDatas {
        // The value is fetched and parsed again on every call, so a refreshed remote config is
        // seen on the next read.
        val json = SettingsStore.remoteConfig.getString("ad_datas")
        return if (json.isBlank()) AdDatas(null, null, null, null) else Gson().fromJson(json, AdDatas::class.java)
    }
}
