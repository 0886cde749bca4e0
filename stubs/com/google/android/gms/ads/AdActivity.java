// Stand-in for the ads SDK (play-services-ads is not served): the full-screen ad screen the manifest declares.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Has an empty body here, while the SDK's activity shows the ad.
 */
public class AdActivity extends Activity {
}
