/*
 * The contract every plug-in implements to describe itself: package, id, alternative names and an
 * optional default config.
 */
package app.plugin

/**
 * What a plug-in declares about itself.
 */
abstract class PluginInfo {
    abstract val packageName: String
    abstract val id: String
    abstract val aliases: Array<String>
    abstract val defaultConfig: String?
}
