// Stand-in for the ads SDK (play-services-ads is not served): an interstitial ad. Every load answers loaded; a show reports shown, then dismissed.
package j5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a5.e_2;
import a5.j_2;

public class a_2 {
    private j_2 callback;

    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        j_2 events = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            events.d();
            events.b();
        });
    }
}
