// Stand-in for the ads SDK (play-services-ads is not served): a loader with result future t.
package e6;

public class hd0 {
    public final ea1 t = new ea1();
}
