// Stand-in for the ads SDK (play-services-ads is not served): a loader that runs its work on executor q.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class g2_2 {
    public Executor q = Runnable::run;
}
