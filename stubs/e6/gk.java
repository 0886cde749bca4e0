// Stand-in for the ads SDK (play-services-ads is not served): turns a request into the one a loader sends (here the same request).
package e6;

import android.content.Context;

public class gk {
    public static final gk a = new gk();

    public gn a(Context context, gn request) {
        return request;
    }
}
