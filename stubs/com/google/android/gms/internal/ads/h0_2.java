// Stand-in for the ads SDK (play-services-ads is not served): the video view's event reporter.
package com.google.android.gms.internal.ads;

public interface h0_2 {
    void c(String name, String value);
}
