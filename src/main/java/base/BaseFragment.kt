/*
 * The base for fragments that need to know whether they are resumed and that size views relative
 * to the screen.
 */
package base

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A fragment that knows whether it is in the foreground and sizes its views to the screen.
 */
open class BaseFragment : Fragment() {
    /**
     * True only between onResume and onPause; subclasses can read it but not set it.
     */
    var isForeground = false
        private set

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    // At least the given percent of the screen's height
    fun setMinHeight(view: View, percent: Int) {
        // Multiplied before dividing to keep integer precision: a screen 2000 px high at 35
        // percent gives 70000 / 100 = 700 px.
        view.minimumHeight = resources.displayMetrics.heightPixels * percent / 100
    }

    // Bold text of the given size in sp
    fun styleText(view: TextView, sp: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
        view.paint.isFakeBoldText = true
    }
}
