// Stand-in for the ads SDK (play-services-ads is not served): the error of a failed web view placement.
package ads;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
