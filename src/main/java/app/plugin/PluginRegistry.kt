/*
 * Checks plug-ins against the host app's own signing certificates and reads strings from their
 * manifest meta-data. A resource id is resolved in the plug-in's own resources rather than the
 * host's, since ids only mean something inside the package that declared them.
 */
package app.plugin

import android.content.pm.ComponentInfo
import app.utils.signaturesCompat
import y3.AppEnv

object PluginRegistry {
    /**
     * The app's own signing signatures; a plug-in signed with one of them is trusted.
     */
    val trustedSignatures by lazy { AppEnv.getPackageInfo(AppEnv.app.packageName).signaturesCompat.toSet() }

    /**
     * A meta-data value given inline as a string or as a string resource id.
     */
    fun loadString(componentInfo: ComponentInfo, key: String): String? =
        when (val value = componentInfo.metaData[key]) {
            is String -> value
            is Int -> AppEnv.app.packageManager.getResourcesForApplication(componentInfo.applicationInfo)
                .getString(value)
            // A missing key gives null, while any value type other than String or Int throws
            // IllegalStateException.
            null -> null
            else -> error("unknown type for plugin meta-data $key")
        }
}
