// Stand-in for the ads SDK (play-services-ads is not served): the ping reporter.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class d0_2 {
    public final Set<String> g = new HashSet<>();
    public String f = "";
    public String b = "https://localhost/ping";

    public String a(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> p : params.entrySet()) {
            builder.appendQueryParameter(p.getKey(), p.getValue());
        }
        return builder.build().toString();
    }

    // Sending pings is the ad service's work; the stand-in sends nothing.
    public void b(String url, Map<String, String> headers) {
    }
}
