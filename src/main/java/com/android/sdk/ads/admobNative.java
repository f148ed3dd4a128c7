/*
 * Loads AdMob unified native ads and turns them into the shared NativeAdModel. load() builds
 * muted-video options, requests an ad through an AdLoader and passes the loaded ad object to the
 * base success callback; clicks, failures and closes also go to the matching base callbacks.
 * nativeAd2Model copies the ad's assets into a model, and getNativeAdViewClass names
 * admobNativeAdView as the view class.
 */
package com.android.sdk.ads;

import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseNative;
import com.android.sdk.base.BaseNativeAdView;
import com.android.sdk.base.NativeAdModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public class admobNative extends BaseNative {

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                // A new loader is built and used on each load. The call returns true as soon as
                // the request is sent, and the result arrives later through the listeners.
                new AdLoader.Builder(context, adId)
                        .withNativeAdOptions(adOptions)
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                onAdLoadSuccess(unifiedNativeAd);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                admobNative.this.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                onAdLoadFails(errorCode + "");
                            }

                            @Override
                            public void onAdClosed() {
                                admobNative.this.onAdClosed();
                            }
                        })
                        .build()
                        .loadAd(AdRequestBuilder.admobRequest());

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }

        return false;
    }

    @Override
    protected Class<? extends BaseNativeAdView> getNativeAdViewClass() {
        return admobNativeAdView.class;
    }

    @Override
    protected NativeAdModel nativeAd2Model(Object nativeAd) {
        // A null ad yields a null model; any other object must be a UnifiedNativeAd, or the cast
        // throws ClassCastException.
        if (nativeAd != null) {
            UnifiedNativeAd rawAd = (UnifiedNativeAd) nativeAd;
            NativeAdModel model = new NativeAdModel(rawAd);

            NativeAd.Image icon = rawAd.getIcon();
            if (icon != null) {
                model.setIcon(icon.getUri().toString());
            }

            // Only the first image's URI becomes the big image. A null or empty list leaves it
            // unset, just as a missing icon leaves the icon unset.
            List<NativeAd.Image> images = rawAd.getImages();
            if (images != null && images.size() > 0) {
                model.setBigImage(images.get(0).getUri().toString());
            }

            model.setTitle(rawAd.getHeadline());
            model.setDesc(rawAd.getBody());
            model.setAction(rawAd.getCallToAction());

            return model;
        }
        return null;
    }
}
