// Stand-in for the ads SDK (play-services-ads is not served): an ad request builder; d holds test device ids.
package e6;

import java.util.ArrayList;

public class fn {
    public final ArrayList<String> d = new ArrayList<>();
}
