// Stand-in for Google Mobile Ads (pre-20 API): an Ad Manager (DFP) interstitial. loadAd fills
// from the ad unit id; show() puts up a full-screen Dialog with a clickable ad text and a close
// button.
// Not the real SDK.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial, loaded with an Ad Manager request.
 */
public final class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
