// Stand-in for the ads SDK (play-services-ads is not served): the flag reader.
package e6;

public class yk {
    public static final yk d = new yk();
    public final Reader c = new Reader();

    public static class Reader {
        public <T> T a(io<T> flag) {
            return flag.n();
        }
    }
}
