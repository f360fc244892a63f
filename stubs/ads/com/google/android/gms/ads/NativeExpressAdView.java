// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: an empty view that layouts
// inflate. The ad service is not rebuilt here, so loadAd serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
