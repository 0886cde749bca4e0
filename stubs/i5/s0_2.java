// Stand-in for the ads SDK (play-services-ads is not served): the SDK's log.
package i5;

import android.util.Log;

public final class s0_2 {
    private static final String TAG = "Ads";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static boolean b() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void c(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        Log.i(TAG, message);
    }

    public static void f(String message) {
        Log.w(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static boolean i(int level) {
        return Log.isLoggable(TAG, level);
    }
}
