// Stand-in for the ads SDK (play-services-ads is not served): the ad video view.
package com.google.android.gms.internal.ads;

public abstract class s1_2 {
}
