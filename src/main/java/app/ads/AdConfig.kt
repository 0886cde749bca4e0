/*
 * Describes one ad source that AdManager tries in list order.
 */
package app.ads

data class AdConfig(
    val id: String,
    val plt: String,
    val type: String,
    val weight: Int,
    val time: Int
)
