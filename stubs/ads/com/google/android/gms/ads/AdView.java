// Stand-in for the Google Mobile Ads SDK's banner AdView: an empty frame that layouts inflate.
// The ad service is not rebuilt here, so loadAd serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
