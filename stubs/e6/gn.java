// Stand-in for the ads SDK (play-services-ads is not served): an app-open or native ad request, built from fn.
package e6;

public class gn {
    public gn(fn builder) {
    }
}
