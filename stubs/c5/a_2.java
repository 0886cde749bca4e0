// Stand-in for the ads SDK (play-services-ads is not served): an app-open ad. A show reports shown, then dismissed.
package c5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import a5.j_2;

public class a_2 {
    private j_2 callback;

    public void a(j_2 callback) {
        this.callback = callback;
    }

    public void b(Activity activity) {
        j_2 events = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            events.d();
            events.b();
        });
    }
}
