// Stand-in for Firebase Remote Config (firebase-config is not served): its settings.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings {
    /**
     * Defaults to 0 here, while the library's default is 12 hours.
     */
    var minimumFetchIntervalInSeconds = 0L
}
