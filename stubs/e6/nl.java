// Stand-in for the ads SDK (play-services-ads is not served): the native ad loader.
// q4 sets the loaded-ad callback, Z0 the event listener its ads report to, b() builds it,
// and Q3 sends a request, which every time answers with a loaded ad.
package e6;

import android.os.Handler;
import android.os.Looper;

public class nl {
    private my loaded;
    private zj events;

    public void q4(my loaded) {
        this.loaded = loaded;
    }

    public void Z0(zj events) {
        this.events = events;
    }

    public void u3(gq options) {
    }

    public nl b() {
        return this;
    }

    public void Q3(gn request) {
        my answer = loaded;
        zj listener = events;
        new Handler(Looper.getMainLooper()).post(() -> answer.a(new n5.b_2(listener)));
    }
}
