// Stand-in for the ads SDK (play-services-ads is not served): a native ad: a() destroy, b() body, c() call to action, d() headline, e() icon, f() media.
// Its impression and clicks go to the event listener the loader was given, until it is destroyed.
package n5;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import e6.ky;
import e6.zj;

public class b_2 {
    private final ky icon = new ky(new ColorDrawable(0xFF1E88E5));
    private final Drawable media = new ColorDrawable(0xFF90CAF9);
    private zj events;

    public b_2(zj events) {
        this.events = events;
    }

    public void a() {
        events = null;
    }

    public String b() {
        return "A plain ad from the ads stand-in.";
    }

    public String c() {
        return "Open";
    }

    public String d() {
        return "Sample ad";
    }

    public ky e() {
        return icon;
    }

    public Drawable f() {
        return media;
    }

    /** Reports the impression once the ad is on screen (posted, as the view is being laid out). */
    public void impression() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (events != null) {
                events.a.d();
            }
        });
    }

    public void click() {
        if (events != null) {
            events.a.a();
        }
    }
}
