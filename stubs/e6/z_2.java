// Stand-in for the ads SDK (play-services-ads is not served): a holder of the app context.
package e6;

import android.content.Context;

public class z_2 {
    public final Context a;

    public z_2(Context a) {
        this.a = a;
    }
}
