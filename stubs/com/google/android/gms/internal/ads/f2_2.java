// Stand-in for the ads SDK (play-services-ads is not served): the ad-identifier check's source.
package com.google.android.gms.internal.ads;

public class f2_2 {
    public String p;
    public Version q = new Version();

    public static class Version {
        public String p;
    }
}
