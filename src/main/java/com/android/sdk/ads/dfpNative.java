/*
 * Loads one Google Mobile Ads unified native ad with a DFP request and turns it into the shared
 * NativeAdModel. load lets the base class decide first, then builds muted-video and publisher
 * options. It attaches listeners that pass load success, failure, click and close to the
 * BaseNative callbacks, and then sends the request. The result arrives later through those
 * callbacks. nativeAd2Model copies the headline, body and call-to-action text, and
 * admobNativeAdView renders the ad.
 */
package com.android.sdk.ads;

import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseNative;
import com.android.sdk.base.BaseNativeAdView;
import com.android.sdk.base.NativeAdModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class dfpNative extends BaseNative {

    @Override
    public boolean load() {
        // When the base class refuses to load, no request is built or sent.
        if (!super.load()) {
            return false;
        }

        try {
            VideoOptions nativeAdsVideoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions nativeAdsOptions = new NativeAdOptions.Builder().setVideoOptions(nativeAdsVideoOptions).build();

            PublisherAdViewOptions pubAdsOptions = new PublisherAdViewOptions.Builder()
                    .setAppEventListener(new AppEventListener() {
                        @Override
                        public void onAppEvent(String name, String info) {
                        }
                    }).build();

            AdLoader adLoader = new AdLoader.Builder(context, adId)
                    .withNativeAdOptions(nativeAdsOptions)
                    .withPublisherAdViewOptions(pubAdsOptions)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            onAdLoadSuccess(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The numeric error code becomes the failure message, so code 3 is
                            // reported as "3".
                            onAdLoadFails("" + errorCode);
                        }

                        @Override
                        public void onAdClicked() {
                            // The outer class must be named here, because a plain onAdClicked()
                            // would call this same overriding method and recurse.
                            dfpNative.this.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            dfpNative.this.onAdClosed();
                        }
                    })
                    .build();

            adLoader.loadAd(AdRequestBuilder.dfpRequest());

            // True only means the request was sent; the ad itself comes later through
            // onAdLoadSuccess or onAdLoadFails.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request is reported as a load failure,
            // and load returns false.
            onAdLoadFails(e.getLocalizedMessage());
        }

        return false;
    }

    @Override
    protected Class<? extends BaseNativeAdView> getNativeAdViewClass() {
        return admobNativeAdView.class;
    }

    @Override
    protected NativeAdModel nativeAd2Model(Object adObject) {
        // Null input gives a null model, and any object other than a UnifiedNativeAd throws
        // ClassCastException at the cast.
        if (adObject != null) {
            UnifiedNativeAd ad = (UnifiedNativeAd) adObject;
            NativeAdModel model = new NativeAdModel(ad);
            model.setTitle(ad.getHeadline());
            model.setDesc(ad.getBody());
            model.setAction(ad.getCallToAction());
            return model;
        }
        return null;
    }
}
