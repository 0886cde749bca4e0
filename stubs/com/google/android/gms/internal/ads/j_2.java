// Stand-in for the ads SDK (play-services-ads is not served): the app foreground monitor.
package com.google.android.gms.internal.ads;

import e6.ye;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public final Object r = new Object();
    public boolean s;
    public boolean t;
    public final List<ye> u = new ArrayList<>();
}
