// Stand-in for Firebase Remote Config (firebase-config is not served): a small working replacement whose
// "server" is remote_config.json in the app's files folder, a JSON object of key -> string value.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException

class FirebaseRemoteConfig internal constructor(internal val context: Context) {
    @Volatile
    private var active = emptyMap<String, String>()

    // The "server" is a local file, so fetches are never throttled and the settings change nothing
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    // Reads the file and activates its values; the result tells whether they changed. Fails when the file
    // can't be read.
    fun fetchAndActivate(): Task<Boolean> = try {
        // The file is read on the calling thread, and the task is already complete when it is
        // returned, while the library fetches in the background.
        val values = Gson().fromJson<Map<String, String>?>(File(context.filesDir, "remote_config.json").readText(),
            object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
        val changed = values != active
        active = values
        Tasks.forResult(changed)
    } catch (e: IOException) {
        Tasks.forException(e)
    } catch (e: JsonParseException) {
        Tasks.forException(e)
    }

    fun getString(key: String): String = active[key] ?: ""
}
