// Stand-in for Google Mobile Ads (not served by any registry here): shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to initialize: the listener is not called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
