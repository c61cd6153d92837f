// Stand-in for Google's AdMob SDK (see MobileAds).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Ignores both arguments and returns a fixed size, unlike the SDK, which computes it from the
     * width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
