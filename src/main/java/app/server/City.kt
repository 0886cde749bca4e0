/*
 * Holds one server endpoint with its settings, selection flag and ping.
 */
package app.server

data class City(
    val name: String, val ip: String, val country: String?, val code: String?, val port: Int, val method: String,
    val pwd: String, var select: Boolean = false, var ping: Float = 999f
)
