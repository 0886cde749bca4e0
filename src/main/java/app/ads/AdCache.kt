/*
 * Holds one loaded ad with its load time, freshness limit and position key, and relays show events
 * to whichever AdEventListener the show call attached. AdManager fills it when a source loads and
 * stores it in adCaches under its position. The show error and success events then take it back
 * out, so a shown ad leaves the cache once either is reported. populateNativeAd binds a native
 * ad's parts into the given views, registers them with the NativeAdView and swaps that view into
 * the container.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

import e6.ky

internal class AdCache : AdEventListener {
    /**
     * Set by the show calls just before the ad is shown. It is null until then, so any earlier
     * event goes nowhere.
     */
    var adListener: AdEventListener? = null
    /**
     * Milliseconds since the epoch at which the ad loaded. loadAd subtracts it from the current
     * time to judge freshness.
     */
    var loadTime : Long = 0
    var ad : Any? = null
    /**
     * The limit is in seconds despite the 3000 default, and the source's time overwrites it.
     * loadAd multiplies it by 1000, so 60 means an ad older than 60,000 ms is reloaded.
     */
    var timeoutSeconds : Int = 3000
    /**
     * Key under which AdManager stored this cache; the error and success events remove that entry.
     */
    var position: String = "Unknown"

    override fun onShowStart(ad: Any?) {
        adListener?.onShowStart(ad)
    }

    override fun onShowError(message: String?) {
        adListener?.onShowError(message)

        // Dropping the entry makes the next loadAd for this position reload instead of treating
        // the used ad as fresh.
        AdManager.adCaches.remove(position)
    }

    override fun onShowSuccess() {
        adListener?.onShowSuccess()

        AdManager.adCaches.remove(position)
    }

    override fun close() {
        adListener?.close()
    }

    override fun onClick() {
        adListener?.onClick()
    }

    fun populateNativeAd(
        ad: n5.b_2,
        container: ViewGroup,
        adView: NativeAdView,
        iconView: ImageView,
        headlineView: TextView,
        bodyView: TextView,
        callToActionView: TextView,
        mediaView: MediaView?
    ) {
        val icon = ad.e()
        if(icon != null) {
            // The icon must be a ky, or this throws ClassCastException. A null drawable leaves the
            // view's existing image.
            val drawable = (icon as ky).b
            if(drawable != null) {
                iconView.setImageDrawable(drawable)
            }
        }
        // The view is registered with the ad view even when no icon image was set.
        adView.iconView = iconView

        headlineView.text = ad.d()
        adView.headlineView = headlineView

        bodyView.text = ad.b()
        adView.bodyView = bodyView

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (ad.c() == null) {
            callToActionView.visibility = View.INVISIBLE
        } else {
            callToActionView.text = ad.c()
        }
        adView.callToActionView = callToActionView

        // Only the result layout passes a media view; the home layout passes null and skips this
        // block.
        mediaView?.let {
            it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            adView.mediaView = it

            val mediaContent = ad.f()
            if(mediaContent != null) {
                it.setMediaContent(mediaContent)
            }
        }

        // Called after every asset view is assigned, so the ad is bound against the registered
        // views.
        adView.setNativeAd(ad)

        // Clears whatever the container held, so only this ad view remains.
        container.removeAllViews()
        container.addView(adView)

        container.visibility = View.VISIBLE
    }

}
