// Stand-in for the ads SDK (play-services-ads is not served): the options handed to the fallback loader e6.nn.
package e6;

public class on {
    public on() {
    }
}
