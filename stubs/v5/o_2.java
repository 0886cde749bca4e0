// Stand-in for the ads SDK (play-services-ads is not served): the load task of a g2_2 loader (loading is the ad service's work; it does nothing here).
package v5;

import com.google.android.gms.internal.ads.g2_2;

public class o_2 implements Runnable {
    public o_2(g2_2 loader) {
    }

    @Override
    public void run() {
    }
}
