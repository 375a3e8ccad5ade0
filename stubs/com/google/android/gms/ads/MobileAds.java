// Stand-in for the Google Mobile Ads entry point, which is not served here. It does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
