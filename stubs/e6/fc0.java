// Stand-in for the ads SDK (play-services-ads is not served): an SDK-internal service App.onCreate creates and starts; it does nothing here.
package e6;

import android.content.Context;

public class fc0 {
    public static fc0 r;

    public fc0(int version) {
    }

    public void e(Context context, Object options) {
    }
}
