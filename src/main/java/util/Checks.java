/*
 * checkNotNull throws NullPointerException carrying the given name; concat joins by string
 * concatenation, so a null b appears as "null".
 */
package util;

/* Small helpers the about screen's listeners call. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static String concat(String a, Object b) {
        return a + b;
    }
}
