package com.android.sdk.base;

import android.view.View;

/**
 * What a banner offers to be shown: its ad view, null until the ad has one.
 */
public class BannerViewModel {
    private View adView;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
