// Stand-in for the ads SDK (play-services-ads is not served): app-open ad options.
package e6;

public class mk {
    public mk(int orientation) {
    }
}
