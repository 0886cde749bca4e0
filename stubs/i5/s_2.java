// Stand-in for the ads SDK (play-services-ads is not served): a deferred task.
package i5;

public interface s_2 {
    void a();
}
