/*
 * Per-position source lists, chosen by AdManager's keys open, connect, home and result.
 */
package app.ads

data class AdDatas(
    val pri_start: List<AdConfig>?,
    val pri_connect: List<AdConfig>?,
    val pri_main: List<AdConfig>?,
    val pri_result: List<AdConfig>?
)
