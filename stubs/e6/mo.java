// Stand-in for the ads SDK (play-services-ads is not served): the flags with their defaults.
package e6;

import android.content.Context;

public class mo {
    public static final io<Boolean> Z5 = new io<>(false);
    public static final io<Boolean> Y5 = new io<>(false);
    public static final io<Boolean> x1 = new io<>(false);
    public static final io<Boolean> f1 = new io<>(false);
    public static final io<Boolean> i3 = new io<>(false);
    public static final io<Long> p = new io<>(30L);
    public static final io<Integer> o = new io<>(0);
    public static final io<Long> q = new io<>(100L);

    // The flags keep their defaults; there is no server to read them from.
    public static void a(Context context) {
    }
}
