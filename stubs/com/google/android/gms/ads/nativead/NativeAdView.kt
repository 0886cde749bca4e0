// Stand-in for the ads SDK (play-services-ads is not served): the root view of a native ad layout.
// Binding an ad reports its impression, and a tap on the ad reports a click.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null

    /**
     * Counts the impression as soon as an ad is bound, while the SDK waits until the view is on
     * screen.
     */
    fun setNativeAd(ad: n5.b_2) {
        setOnClickListener { ad.click() }
        ad.impression()
    }
}
