// Stand-in for the ads SDK (play-services-ads is not served): a foreground listener.
package e6;

public interface ye {
    void f(boolean foreground);
}
