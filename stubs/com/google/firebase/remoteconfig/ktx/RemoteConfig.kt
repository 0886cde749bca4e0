// Stand-in for Firebase Remote Config (firebase-config is not served): its Kotlin entry points.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

private var instance: FirebaseRemoteConfig? = null

// One instance for the app Firebase was initialised with
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = instance?.takeIf { it.context === app } ?: FirebaseRemoteConfig(app).also { instance = it }

/**
 * init runs on the settings object itself here, while in the library it runs on a builder.
 */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.() -> Unit) = FirebaseRemoteConfigSettings().apply(init)
