// Stand-in for the ads SDK (play-services-ads is not served): the owner of a map handler.
package e6;

import java.util.Map;

public class mo0 {
    public Handler a;

    public interface Handler {
        void a(Map<String, Object> params);
    }
}
