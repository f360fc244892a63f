// Stand-in for the Google Mobile Ads SDK's AdListener: the ad service is not rebuilt here, so no
// ad is ever shown and onAdClosed is never called by it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
