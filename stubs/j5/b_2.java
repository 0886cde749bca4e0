// Stand-in for the ads SDK (play-services-ads is not served): an ad load callback: a(error) failed, b(ad) loaded.
// Interstitial and app-open loads answer through it.
package j5;

import a5.k_2;

public abstract class b_2 {
    public abstract void a(k_2 error);

    public abstract void b(Object ad);
}
