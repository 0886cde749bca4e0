// Stand-in for the ads SDK (play-services-ads is not served): the singleton holding the SDK's services.
package g5;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.f_2;
import com.google.android.gms.internal.ads.d0_2;

import e6.a50;
import i5.s0_2;

public class n_2 {
    public static final n_2 B = new n_2();
    public final Settings g = new Settings();
    public final Ids m = new Ids();
    public Clock j = new Clock();
    public final Views v = new Views();
    public final a50 z = new a50();

    public static class Settings {
        private final f_2 settings = new f_2();
        private final d0_2 reporter = new d0_2();

        public f_2 f() {
            return settings;
        }

        public d0_2 a() {
            return reporter;
        }

        public void e(Throwable error, String where) {
            s0_2.h(where, error);
        }
    }

    public static class Ids {
        // Accepts any stored identifier that is not empty.
        public boolean b(String source, String value, String version) {
            return !TextUtils.isEmpty(value);
        }
    }

    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }

        public long b() {
            return SystemClock.elapsedRealtime();
        }
    }

    public static class Views {
        // Releasing a wrapped view is the ad service's work; nothing is held here.
        public void F(c6.a_2 view) {
        }
    }
}
