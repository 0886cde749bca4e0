/*
 * Handles clicks on the about screen's support and rating controls, picking a mail intent or a
 * store intent by the mode fixed at construction. Each path asks the package manager of the
 * fragment's current context whether some activity resolves the intent. If one does, the fragment
 * starts it; otherwise a toast is shown. The store path tries two intents in order: the store app
 * first, then a plain web link to the same listing.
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

/* Mode 0 writes a mail to support; any other mode opens the app's store listing. */
public final class SupportClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; 0 selects the support mail, and any other value selects the
     * store listing.
     */
    public final int mode;
    public final AboutFragment fragment;

    public SupportClickListener(AboutFragment aboutFragment, int mode) {
        this.mode = mode;
        this.fragment = aboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PackageManager packageManager;
        PackageManager storePackageManager = null;
        if (mode != 0) {
            Fragment storeFragment = this.fragment;
            Checks.checkNotNull(storeFragment, "this$0");
            Intent intent = new Intent("android.intent.action.VIEW");
            // Pinning the package makes the intent resolve only when that app is installed, which
            // is what sends devices without it on to the web fallback below.
            intent.setPackage("com.android.vending");
            Context context = storeFragment.getContext();
            intent.setData(Uri.parse(Checks.concat("market://details?id=", context == null ? null : context.getPackageName())));
            Context managerContext = storeFragment.getContext();
            if (managerContext != null) {
                storePackageManager = managerContext.getPackageManager();
            }
            if (storePackageManager != null && intent.resolveActivity(storePackageManager) != null) {
                storeFragment.startActivity(intent);
                return;
            }
            // No Play Store app: fall back to the web listing
            Intent webIntent = new Intent("android.intent.action.VIEW");
            Context webContext = storeFragment.getContext();
            webIntent.setData(Uri.parse(Checks.concat("https://play.google.com/store/apps/details?id=", webContext != null ? webContext.getPackageName() : null)));
            // Reuses the package manager fetched above rather than asking the context again. If it
            // was null, the first check failed for the same reason, this one fails too, and the
            // toast follows.
            if (storePackageManager != null && webIntent.resolveActivity(storePackageManager) != null) {
                storeFragment.startActivity(webIntent);
                return;
            } else {
                Toast.makeText(storeFragment.getContext(), "Failed to open google store", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Fragment mailFragment = this.fragment;
        Checks.checkNotNull(mailFragment, "this$0");
        // SENDTO with a mailto URI matches only apps that handle mailto links, unlike SEND, which
        // any sharing app can take.
        Intent mailIntent = new Intent("android.intent.action.SENDTO");
        mailIntent.setData(Uri.parse("mailto:support@appsite.example"));
        Context mailContext = mailFragment.getContext();
        if (mailContext == null) {
            packageManager = null;
        } else {
            packageManager = mailContext.getPackageManager();
        }
        // With no context or no app that handles mailto links, the mail path falls through to the
        // toast instead of throwing.
        if (packageManager != null && mailIntent.resolveActivity(packageManager) != null) {
            mailFragment.startActivity(mailIntent);
        } else {
            // The long toast gives the user time to read the address.
            Toast.makeText(mailFragment.getContext(), "Please send your problems to  email：support@appsite.example", Toast.LENGTH_LONG).show();
        }
    }
}
