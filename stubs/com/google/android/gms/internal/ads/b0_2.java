// Stand-in for the ads SDK (play-services-ads is not served): the SDK's process-wide manager that App.onCreate initialises.
// Nothing here starts work: the calls only record state.
package com.google.android.gms.internal.ads;

import android.content.Context;

import e6.fv0;
import e6.gw;

public class b0_2 {
    private static b0_2 instance;

    /** Lock for the initialisation. */
    public final Object b = new Object();
    /** The initialisation service; set by c(Context). */
    public Service c;
    /** Initialisation started. */
    public boolean d;
    /** Initialisation finished. */
    public boolean e;
    public fv0 g;

    public static synchronized b0_2 a() {
        if (instance == null) {
            instance = new b0_2();
        }
        return instance;
    }

    /** The SDK version. */
    public String b() {
        return "1.0.0";
    }

    public void c(Context context) {
        if (c == null) {
            c = new Service();
        }
    }

    public static class Service {
        public void y0(gw adapterCreator) {
        }

        public void b() {
        }

        public void R2(Object appId, c6.b_2<?> context) {
        }
    }
}
