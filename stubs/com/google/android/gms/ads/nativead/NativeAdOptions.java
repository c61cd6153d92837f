// Stand-in for Google's AdMob SDK (see MobileAds).
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    /**
     * Ignores all settings, unlike AdMob's builder.
     */
    public static class Builder {

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
