// Stand-in for the ads SDK (play-services-ads is not served): the video preload cache.
package e6;

public class l50 {
    public String t;
    public y30 s;
    public long x;
    public long y;
    public boolean u;
    public boolean v;
    public z40 w = new z40();

    public static String u(String url) {
        return "cache:" + url;
    }

    public static String v(String type, Exception e) {
        return type + "/" + e.getClass().getName() + ":" + e.getMessage();
    }

    // Progress, completion and errors go to the ad's script, which the stand-in does not run.
    public void p(String url, String key, long downloaded, long total, boolean started, long a, long b, long c,
            int players, int cached) {
    }

    public void r(String url, String key, long total) {
    }

    public void s(String url, String key, String type, String details) {
    }

    public void b() {
    }
}
