/*
 * Show lifecycle callbacks, which AdCache forwards to the screen showing the ad.
 */
package app.ads

interface AdEventListener {
    fun onShowStart(ad: Any?)
    fun onShowError(message: String?)
    fun onShowSuccess()
    fun close()
    fun onClick()
}
