// Stand-in for the ads SDK (play-services-ads is not served): a pending call of r_3's handler with the map q.
package e6;

public class k30 {
    public Object r_3;
    public Object q;
}
