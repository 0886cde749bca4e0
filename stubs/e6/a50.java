// Stand-in for the ads SDK (play-services-ads is not served): the tracker of running preloads.
package e6;

import java.util.HashSet;
import java.util.Set;

public class a50 {
    public final Set<z40> p = new HashSet<>();
}
