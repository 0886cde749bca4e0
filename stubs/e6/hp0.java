// Stand-in for the ads SDK (play-services-ads is not served): the SDK initializer's state.
package e6;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class hp0 {
    public boolean c;
    public long d;
    public final Map<String, mu> n = new HashMap<>();
    public final Result e = new Result();

    public static class Result extends CompletableFuture<Object> {
        public boolean c(Throwable error) {
            return completeExceptionally(error);
        }
    }
}
