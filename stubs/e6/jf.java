// Stand-in for the ads SDK (play-services-ads is not served): the app-open load callback as the loader holds it.
package e6;

public class jf {
    public final j5.b_2 a;

    public jf(j5.b_2 callback, String adUnitId) {
        a = callback;
    }
}
