// Stand-in for the ads SDK (play-services-ads is not served): builds the app-open ad loader: d(context, false) gives an rl.
package e6;

import android.content.Context;

public class sk {
    public sk(Object factory, Context context, hk adSize, String adUnitId, gw adapterCreator, int format) {
    }

    public Object d(Context context, boolean flag) {
        return new rl();
    }
}
