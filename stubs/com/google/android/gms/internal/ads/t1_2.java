// Stand-in for the ads SDK (play-services-ads is not served): the texture video view and its spinner overlay.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class t1_2 extends s1_2 {
    public boolean w;
    public boolean z;
    public boolean G;
    public View F;
    public ViewGroup q;
    public Bitmap E;
    public TextureView v;
    public long u;
    public h0_2 s;

    // Player events go to the ad's script, which the stand-in does not run.
    public void c(String event, String... params) {
    }
}
