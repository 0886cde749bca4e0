// Stand-in for the ads SDK (play-services-ads is not served): the overlay's touch handler (it counts the touches it gets).
package i5;

import android.content.Context;
import android.view.MotionEvent;

public class o_2 {
    public final Context b;
    public String c;
    public String d;
    public String e;
    public int f;

    public o_2(Context b) {
        this.b = b;
    }

    public void a(MotionEvent event) {
        f++;
    }
}
