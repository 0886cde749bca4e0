// Stand-in for the ads SDK (play-services-ads is not served): the SDK client; f.b is the factory loaders are built with.
package e6;

public class xk {
    public static final xk f = new xk();

    public final Object b = new Object();
}
