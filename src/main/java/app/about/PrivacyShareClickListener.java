/*
 * Handles clicks on the about screen's privacy and share controls, choosing one of two intents by
 * the mode fixed at construction. Both paths read the fragment's context at click time and use its
 * package manager to check that some activity can take the intent. If one can, the fragment starts
 * it; if not, a short toast is shown instead.
 */
package app.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import util.Checks;

/* Mode 0 opens the privacy policy; any other mode shares the app's store link. */
public final class PrivacyShareClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; 0 selects the privacy page, and every other value, such as 1 or
     * -1, selects sharing.
     */
    public final int mode;
    public final AboutFragment fragment;

    public PrivacyShareClickListener(AboutFragment aboutFragment, int mode) {
        this.mode = mode;
        this.fragment = aboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PackageManager packageManager;
        PackageManager sharePackageManager = null;
        // Any nonzero mode takes the share path and returns inside this branch, so the privacy
        // code below runs only for mode 0.
        if (mode != 0) {
            Fragment shareFragment = this.fragment;
            Checks.checkNotNull(shareFragment, "this$0");
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            Context context = shareFragment.getContext();
            intent.putExtra("android.intent.extra.TEXT", Checks.concat("https://play.google.com/store/apps/details?id=", context == null ? null : context.getPackageName()));
            intent.putExtra("android.intent.extra.SUBJECT", "Share Privacy Vpn app");
            // Wrapping the send intent in a chooser makes the user pick the receiving app each
            // time rather than going to a saved default.
            Intent createChooser = Intent.createChooser(intent, "Share App");
            Context managerContext = shareFragment.getContext();
            if (managerContext != null) {
                sharePackageManager = managerContext.getPackageManager();
            }
            // resolveActivity returns null when no activity can handle the intent, and starting it
            // anyway would throw ActivityNotFoundException, so the toast is shown instead. A
            // fragment with no context has no package manager, which also lands here.
            if (sharePackageManager != null && createChooser.resolveActivity(sharePackageManager) != null) {
                shareFragment.startActivity(createChooser);
                return;
            } else {
                Toast.makeText(shareFragment.getContext(), "Share failed", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Fragment privacyFragment = this.fragment;
        Checks.checkNotNull(privacyFragment, "this$0");
        Intent privacyIntent = new Intent("android.intent.action.VIEW");
        privacyIntent.setData(Uri.parse("https://appsite.example/privacy"));
        Context privacyContext = privacyFragment.getContext();
        if (privacyContext == null) {
            packageManager = null;
        } else {
            packageManager = privacyContext.getPackageManager();
        }
        // The same guard as the share path: no context or no browser that resolves the link gives
        // the toast instead of a crash.
        if (packageManager != null && privacyIntent.resolveActivity(packageManager) != null) {
            privacyFragment.startActivity(privacyIntent);
        } else {
            Toast.makeText(privacyFragment.getContext(), "Not found browser", Toast.LENGTH_SHORT).show();
        }
    }
}
