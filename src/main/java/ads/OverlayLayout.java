/*
 * A RelativeLayout that builds an i5.o_2 from the context and three strings, then lets that object
 * see each intercepted touch while touchLocked is false.
 */
package ads;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class OverlayLayout extends RelativeLayout {
    public final i5.o_2 touchHandler;
    /**
     * While true, touches skip the handler, but they still reach the children because interception
     * never claims them.
     */
    public boolean touchLocked;

    public OverlayLayout(Context context, String firstValue, String secondValue, String thirdValue) {
        super(context);
        i5.o_2 handler = new i5.o_2(context);
        handler.c = firstValue;
        this.touchHandler = handler;
        handler.e = secondValue;
        handler.d = thirdValue;
    }

    // Passes touches to the handler without intercepting them.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.touchLocked) {
            this.touchHandler.a(motionEvent);
        }
        return false;
    }
}
