// Stand-in for Google Mobile Ads (pre-20 API): an Ad Manager (DFP) banner. loadAd fills from the
// ad unit id with a plain TextView child (clicks reach onAdClicked); an empty id fails.
// Not the real SDK.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The AdMob banner, with several sizes and loaded with an Ad Manager request.
 */
public class PublisherAdView extends AdView {

    public PublisherAdView(Context context) {
        super(context);
    }

    @Override
    public void setAdSizes(AdSize... adSizes) {
        super.setAdSizes(adSizes);
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
