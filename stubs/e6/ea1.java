// Stand-in for the ads SDK (play-services-ads is not served): a settable future.
package e6;

import java.util.concurrent.CompletableFuture;

public class ea1 extends CompletableFuture<Object> {
    public boolean l(Object value) {
        return complete(value);
    }

    public boolean t(Throwable error) {
        return completeExceptionally(error);
    }
}
