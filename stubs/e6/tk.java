// Stand-in for the ads SDK (play-services-ads is not served): builds the native ad loader: d(context, false) gives an nl.
package e6;

import android.content.Context;

public class tk {
    public tk(Object factory, Context context, String adUnitId, gw adapterCreator) {
    }

    public Object d(Context context, boolean flag) {
        return new nl();
    }
}
