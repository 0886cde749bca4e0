// Stand-in for the ads SDK (play-services-ads is not served): the preloading player (it loads nothing: no length, no bytes).
package e6;

public class y30 {
    public static int J() {
        return 0;
    }

    public static int K() {
        return 0;
    }

    public boolean v() {
        return true;
    }

    public long B() {
        return 0L;
    }

    public long H() {
        return 0L;
    }

    public long I() {
        return 0L;
    }

    public long C() {
        return 0L;
    }

    public long D() {
        return 0L;
    }

    public long E() {
        return 0L;
    }
}
