/*
 * Describes a plugin reached through a resolved Android component, reading its id, aliases and
 * default config from the component's meta-data and checking its package signatures against the
 * registry's trusted set; each value is computed lazily, once per instance.
 */
package app.plugin

import android.content.pm.ComponentInfo
import android.content.pm.ResolveInfo
import y3.AppEnv
import app.utils.signaturesCompat

abstract class PluginConfiguration(val resolveInfo: ResolveInfo) : PluginInfo() {
    abstract val componentInfo: ComponentInfo

    override val packageName: String get() = componentInfo.packageName

    val signatureTrusted by lazy {
        val signatures = AppEnv.getPackageInfo(packageName).signaturesCompat
        signatures.any { it in PluginRegistry.trustedSignatures }
    }

    private val pluginId by lazy {
        // Throws if the id meta-data entry is missing.
        PluginRegistry.loadString(componentInfo, "com.github.shadowsocks.plugin.id")!!
    }
    override val id get() = pluginId
    override val aliases by lazy {
        // An Int is a resource id, read as one string or as a string array depending on its
        // resource type; any other type throws.
        when (val value = componentInfo.metaData["com.github.shadowsocks.plugin.id.aliases"]) {
            is String -> arrayOf(value)
            is Int -> {
                val resources = AppEnv.app.packageManager.getResourcesForApplication(componentInfo.applicationInfo)
                if (resources.getResourceTypeName(value) == "string") arrayOf(resources.getString(value))
                else resources.getStringArray(value)
            }
            null -> emptyArray<String>()
            else -> error("unknown type for plugin meta-data idAliases")
        }
    }
    override val defaultConfig by lazy {
        PluginRegistry.loadString(componentInfo, "com.github.shadowsocks.plugin.default_config")
    }
}
