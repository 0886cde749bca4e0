// Stand-in for the ads SDK (play-services-ads is not served): the shield whose enabled state is decided once.
package e6;

import android.os.ConditionVariable;

public class g_2 {
    public static final ConditionVariable c = new ConditionVariable();
    public static f71 d;
    public final z_2 a;
    public Boolean b;

    public g_2(z_2 a) {
        this.a = a;
    }
}
