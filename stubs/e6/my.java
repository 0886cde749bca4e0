// Stand-in for the ads SDK (play-services-ads is not served): the callback that gets each loaded native ad.
package e6;

public interface my {
    void a(n5.b_2 ad);
}
