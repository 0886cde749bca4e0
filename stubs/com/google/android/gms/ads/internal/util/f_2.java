// Stand-in for the ads SDK (play-services-ads is not served): the SDK's settings, kept in memory.
package com.google.android.gms.ads.internal.util;

public class f_2 {
    public final Object a = new Object();
    public boolean w;
    public String x = "";
    private final Cld cld = new Cld();

    // Loading and waiting for the load: the settings are in memory from the start.
    public void q() {
    }

    public void k() {
    }

    public void i(boolean enabled) {
        synchronized (a) {
            w = enabled;
        }
    }

    public void j(String value) {
        synchronized (a) {
            x = value;
        }
    }

    public Cld p() {
        return cld;
    }

    public static class Cld {
        public String e = "";
    }
}
