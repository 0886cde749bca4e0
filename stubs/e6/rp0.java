// Stand-in for the ads SDK (play-services-ads is not served): a failure with an error code.
package e6;

public class rp0 extends Exception {
    public final int a;

    public rp0(int a) {
        this.a = a;
    }
}
