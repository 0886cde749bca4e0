// Stand-in for the ads SDK (play-services-ads is not served): the ad inspector's state.
package e6;

import org.json.JSONArray;
import org.json.JSONObject;

public class op0 {
    public String f = "";
    public Source d = JSONArray::new;
    public long j;
    public String h = "{}";
    public Source e = JSONObject::new;
    public String i = "";
    public String o = "";
    public String k = "";

    public JSONArray g() {
        return new JSONArray();
    }

    public interface Source {
        Object a();
    }
}
