/*
 * Takes a WebView's view out of its parent ViewGroup. Before doing so it records that parent, the
 * view's index within it, its layout params and the context from n0().
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.y1_2;

import ads.g_2;

public final class ViewPlacement {
    public final int childIndex;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final ViewGroup parentView;

    public ViewPlacement(y1_2 webView) throws g_2 {
        this.layoutParams = webView.getLayoutParams();
        ViewParent parent = webView.getParent();
        this.context = webView.n0();
        // Throws g_2 before anything is removed. The layout params and context have already been
        // read at that point.
        if (parent == null || !(parent instanceof ViewGroup)) {
            throw new g_2("Could not get the parent of the WebView for an overlay.");
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        this.parentView = viewGroup;
        // The index is read before removal, because afterwards the child is no longer found in the
        // parent.
        this.childIndex = viewGroup.indexOfChild(webView.B());
        viewGroup.removeView(webView.B());
        webView.O0(true);
    }
}
