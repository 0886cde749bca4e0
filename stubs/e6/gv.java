// Stand-in for the ads SDK (play-services-ads is not served): a deferred task.
package e6;

public interface gv {
    void h();
}
