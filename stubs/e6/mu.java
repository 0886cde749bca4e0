// Stand-in for the ads SDK (play-services-ads is not served): an adapter's initialization status.
package e6;

public class mu {
    public final String a;
    public final boolean b;
    public final int c;
    public final String d;

    public mu(String a, boolean b, int c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
