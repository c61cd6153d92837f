// Stand-in for Google's AdMob SDK (see MobileAds): a banner's place, which stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is shown here, so neither the size nor the unit is kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad network here: the request gets no fill and the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
