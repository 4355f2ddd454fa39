// Stand-in for Google Mobile Ads (not served by any registry here): shows no ad.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No size here; the library's BANNER is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
