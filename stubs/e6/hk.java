// Stand-in for the ads SDK (play-services-ads is not served): an ad size; v() is the app-open size.
package e6;

public class hk {
    public static hk v() {
        return new hk();
    }
}
