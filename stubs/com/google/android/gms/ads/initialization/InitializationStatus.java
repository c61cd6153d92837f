// Stand-in for Google's AdMob SDK (see MobileAds).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
