// Stand-in for the ads SDK (play-services-ads is not served): a native ad loader: c.Q3(a.a(b, request)) sends a request.
package a5;

import android.content.Context;

import e6.gk;
import e6.nl;

public class d_2 {
    public final gk a;
    public final Context b;
    public final nl c;

    public d_2(Context context, nl loader, gk requestMapper) {
        a = requestMapper;
        b = context;
        c = loader;
    }
}
