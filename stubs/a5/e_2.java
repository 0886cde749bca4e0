// Stand-in for the ads SDK (play-services-ads is not served): an interstitial ad request, built from e_2.a_2.
package a5;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
