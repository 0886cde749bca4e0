// Stand-in for the ads SDK (play-services-ads is not served): argument checks.
package com.google.android.gms.common.internal;

public final class d_2 {
    private d_2() {
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
