// Stand-in for the ads SDK (play-services-ads is not served): the script bridge of an ad view.
package e6;

public interface iv {
    void M(String name, String json);
}
