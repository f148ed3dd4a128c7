package com.android.sdk.base;

import android.view.View;

/**
 * Base for banners. The adapter hands its ad view to setAdView; BannerModule shows it.
 */
public class BaseBanner extends BaseAd {
    private final BannerViewModel bannerView = new BannerViewModel();

    public void setAdView(View adView) {
        bannerView.setAdView(adView);
    }

    public View getAdView() {
        return bannerView.getAdView();
    }

    public BannerViewModel getBannerView() {
        return bannerView;
    }
}
