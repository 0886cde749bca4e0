// Stand-in for the ads SDK (play-services-ads is not served): a loader sending its request to service n.d.
package e6;

public class gb0 {
    public final Owner n = new Owner();
    public Request p;
    public Object i;

    public static class Owner {
        public vr d;
    }

    public interface Request {
        Object a();
    }
}
