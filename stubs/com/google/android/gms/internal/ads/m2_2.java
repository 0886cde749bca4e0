// Stand-in for the ads SDK (play-services-ads is not served): a listener set that calls each of its listeners.
package com.google.android.gms.internal.ads;

import e6.ch0;
import e6.qf0;

import java.util.ArrayList;
import java.util.List;

public class m2_2 implements o2_2 {
    public final List<qf0> a = new ArrayList<>();

    @Override
    public void R(ch0<qf0> call) {
        for (qf0 listener : a) {
            call.a(listener);
        }
    }
}
