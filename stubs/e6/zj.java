// Stand-in for the ads SDK (play-services-ads is not served): a native ad event listener as the loader holds it.
package e6;

public class zj {
    public final a5.j_2 a;

    public zj(a5.j_2 listener) {
        a = listener;
    }
}
