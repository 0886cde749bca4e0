/*
 * Robolectric checks of three internal ad helpers: detaching a view while remembering where it
 * sat, an overlay that passes touches on to its child, and a task that adds a spacer only once.
 */
package ads

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.internal.ads.x2_2
import com.google.android.gms.internal.ads.y1_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsInternalsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun viewPlacementWithAndWithoutParent() {
        val parent = FrameLayout(context).apply { addView(View(context)) }
        val web = y1_2(context)
        parent.addView(web)
        val params = web.layoutParams
        // The web view sits behind a plain view, so its recorded index is 1. Constructing a second
        // placement once the view has no parent throws g_2.
        val placement = ViewPlacement(web)
        assertSame(parent, placement.parentView)
        assertSame(params, placement.layoutParams)
        assertEquals(1, placement.childIndex)
        assertNull(web.parent)
        assertThrows(g_2::class.java) { ViewPlacement(web) }
    }

    @Test
    fun overlayForwardsTouchesUnlessLocked() {
        val overlay = OverlayLayout(context, "a", "b", "c")
        var childTouches = 0
        overlay.addView(View(context).apply { setOnTouchListener { _, e -> if (e.action == MotionEvent.ACTION_DOWN) childTouches++; true } }, 100, 100)
        // Raw 100 is an UNSPECIFIED measure spec of size 100, and laying out at 100 by 100 puts
        // the touch at 10,10 inside the child.
        overlay.measure(100, 100)
        overlay.layout(0, 0, 100, 100)
        val touch = { overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)) }
        touch()
        assertEquals(1, overlay.touchHandler.f)
        // With touchLocked set, touchHandler.f stays at 1 while the child still gets both down
        // events.
        overlay.touchLocked = true
        touch()
        assertEquals(1, overlay.touchHandler.f)
        assertEquals(2, childTouches)
    }

    @Test
    fun spacerAddedOnce() {
        val frame = x2_2(FrameLayout(context))
        // Running the task twice on the same frame must leave exactly one child in frame.r.
        TaskRunnable(frame).run()
        TaskRunnable(frame).run()
        assertEquals(1, frame.r.childCount)
        assertSame(frame.u, frame.r.getChildAt(0))
        assertEquals(0, frame.u.layoutParams.height)
    }
}
