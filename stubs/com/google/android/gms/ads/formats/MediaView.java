// Stand-in for Google Mobile Ads (pre-20 API): the main media slot of a native ad view, a plain
// FrameLayout; UnifiedNativeAdView.setNativeAd puts the ad's main image in it. Not the real SDK.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
