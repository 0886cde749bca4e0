// Stand-in for the ads SDK (play-services-ads is not served): the event logger (the stand-in logs nothing).
package e6;

import android.content.Context;

public class f71 {
    public f71(Context context, String name, String account) {
    }
}
