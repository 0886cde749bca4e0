// Stand-in for Firebase (firebase-config is not served): the entry point the Remote Config stand-in hangs on.
package com.google.firebase.ktx

import android.content.Context

object Firebase {
    // The app initialize() was given
    internal lateinit var app: Context
}

/**
 * Returns nothing here, while the library's initialize returns the FirebaseApp.
 */
fun Firebase.initialize(context: Context) {
    app = context.applicationContext
}
