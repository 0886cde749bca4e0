package app.server

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines the attached view as a rectangle whose corners are rounded
 * by [radius] multiplied by [scale].
 */
class RoundOutlineProvider(
    private val scale: Float,
    private val radius: Int
) : ViewOutlineProvider() {
    override fun getOutline(v: View, outline: Outline?) {
        // A null outline is skipped; the corner radius is radius times scale, e.g. 3 * 4f = 12f.
        outline?.setRoundRect(0, 0, v.width, v.height, radius*scale)
    }
}
