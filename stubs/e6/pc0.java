// Stand-in for the ads SDK (play-services-ads is not served): an object with flag d.
package e6;

public class pc0 {
    public boolean d;
}
