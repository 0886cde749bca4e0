// Stand-in for the ads SDK (play-services-ads is not served): a native ad image; b is its drawable.
package e6;

import android.graphics.drawable.Drawable;

public class ky {
    public final Drawable b;

    public ky(Drawable drawable) {
        b = drawable;
    }
}
