/*
 * Stand-in for the ad service's start-up call. It does nothing; no ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
