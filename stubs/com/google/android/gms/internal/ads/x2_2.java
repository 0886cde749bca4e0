// Stand-in for the ads SDK (play-services-ads is not served): a frame that holds a spacer view.
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.FrameLayout;

public class x2_2 {
    public final FrameLayout r;
    public View u;

    public x2_2(FrameLayout r) {
        this.r = r;
    }
}
