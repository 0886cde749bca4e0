// Stand-in for the ads SDK (play-services-ads is not served): the placeholder App.onCreate keeps when the SDK initialisation is unavailable.
package e6;

import com.google.android.gms.internal.ads.b0_2;

public class fv0 {
    public fv0(b0_2 manager) {
    }
}
