// Stand-in for the ads SDK (play-services-ads is not served): a listener set.
package com.google.android.gms.internal.ads;

import e6.ch0;
import e6.qf0;

public interface o2_2 {
    void R(ch0<qf0> call);
}
