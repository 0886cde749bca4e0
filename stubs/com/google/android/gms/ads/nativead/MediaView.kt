// Stand-in for the ads SDK (play-services-ads is not served): the media area of a native ad; shows the ad's media image.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val image = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        image.scaleType = scaleType
    }

    /**
     * Takes a Drawable here, while the SDK's setMediaContent takes the ad's MediaContent.
     */
    fun setMediaContent(content: Drawable) {
        image.setImageDrawable(content)
    }
}
