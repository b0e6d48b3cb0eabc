// Stand-in for Google Mobile Ads' InterstitialAd: never loaded, so never shown.
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
