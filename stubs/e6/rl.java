// Stand-in for the ads SDK (play-services-ads is not served): the app-open ad loader.
// x1 sets the load callback; h2 loads, and every load answers loaded.
package e6;

import android.os.Handler;
import android.os.Looper;

public class rl {
    private jf callback;

    public void K1(mk options) {
    }

    public void x1(jf callback) {
        this.callback = callback;
    }

    public void h2(gn request) {
        jf loaded = callback;
        new Handler(Looper.getMainLooper()).post(() -> loaded.a.b(new c5.a_2()));
    }
}
