// Stand-in for the ads SDK (play-services-ads is not served): a call made on one listener.
package e6;

public interface ch0<T> {
    void a(T listener);
}
