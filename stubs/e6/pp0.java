// Stand-in for the ads SDK (play-services-ads is not served): the ad inspector.
package e6;

public class pp0 {
    public iv s;
    public final op0 r = new op0();
}
