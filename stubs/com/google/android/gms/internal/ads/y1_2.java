// Stand-in for the ads SDK (play-services-ads is not served): the ad's web view.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

public class y1_2 extends View {
    public y1_2(Context context) {
        super(context);
    }

    public Context n0() {
        return getContext();
    }

    public View B() {
        return this;
    }

    // The stand-in shows no content, so there is no overlay state to switch and nothing to free.
    public void O0(boolean overlay) {
    }

    public void destroy() {
    }
}
