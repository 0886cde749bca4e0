/*
 * Keeps the user's chosen city both in memory and, as Gson JSON under one key, in the "settings"
 * preferences. init() must run once after AppState.app is set, so that reads of currentCity see
 * the saved value.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.server.City
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.AppState

/**
 * The app's settings: its preferences, the remote config and the user's saved city.
 */
object SettingsStore {
    private const val KEY_CITY = "current_city"

    // Read through the running app, so the preferences can be read before init()
    val preferences: SharedPreferences
        get() = AppState.context().getSharedPreferences("settings", Context.MODE_PRIVATE)

    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * The in-memory copy that currentCity reads, so reads never touch the disk.
     */
    private var city: City? = null

    // The user's saved city; null chooses the fastest server
    var currentCity: City?
        get() = city
        set(value) {
            city = value
            // apply() writes in the background while the copy above is already updated. Putting
            // null removes the key, so a choice of the fastest server survives a restart.
            preferences.edit().putString(KEY_CITY, value?.let { Gson().toJson(it) }).apply()
        }

    // Loads the saved city from the preferences
    fun init() {
        city = parseCity(preferences.getString(KEY_CITY, null) ?: "")
    }

    // Reads a City written as JSON; null when blank or unreadable
    fun parseCity(json: String): City? = try {
        Gson().fromJson(json, City::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
