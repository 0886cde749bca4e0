// Stand-in for the ads SDK (play-services-ads is not served): a deferred task.
package ads;

public interface l_2 {
    void I1();
}
