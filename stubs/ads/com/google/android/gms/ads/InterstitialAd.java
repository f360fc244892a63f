// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the ad service is not rebuilt here, so
// no ad is ever loaded, isLoaded() answers false and the forms go straight on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
