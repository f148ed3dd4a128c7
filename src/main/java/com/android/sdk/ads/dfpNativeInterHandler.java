/*
 * Loads a Google Mobile Ads unified native ad for a native-style interstitial, using the same
 * request path as the plain native loader. The layout comes from defaultLayoutId, and
 * nativeAd2Model copies the text fields. registerViewForInteraction binds the stored nativeAd to a
 * UnifiedNativeAdView. It picks either a MediaView or an ImageView depending on whether the ad has
 * video, registers the text, button and icon views, and then hands the ad to the view.
 */
package com.android.sdk.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.sdk.R;
import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseNativeInterstitial;
import com.android.sdk.base.NativeAdModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class dfpNativeInterHandler extends BaseNativeInterstitial {
    @Override
    public boolean load() {
        // When the base class declines, the request is skipped and load returns false.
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
                            // The error code is turned into text, so code 2 becomes "2".
                            onAdLoadFails("" + errorCode);
                        }

                        @Override
                        public void onAdClicked() {
                            // The outer class must be named here, because an unqualified call
                            // would recurse into this listener method.
                            dfpNativeInterHandler.this.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            dfpNativeInterHandler.this.onAdClosed();
                        }
                    })
                    .build();

            adLoader.loadAd(AdRequestBuilder.dfpRequest());

            // True means the request was sent; success or failure is reported later through the
            // callbacks.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFails(e.getLocalizedMessage());
        }

        return false;
    }

    @Override
    protected int defaultLayoutId() {
        return R.layout.layout_admob_native_inter;
    }

    @Override
    protected NativeAdModel nativeAd2Model(Object adObject) {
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

    @Override
    protected void registerViewForInteraction(@NonNull ViewGroup view) {
        // With no loaded nativeAd the view is left unbound, and nothing is registered.
        if (nativeAd != null) {
            // The view passed in must be a UnifiedNativeAdView, otherwise the cast throws. Its
            // children must include every id looked up below.
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) view;
            UnifiedNativeAd ad = (UnifiedNativeAd) nativeAd;

            VideoController videoController = ad.getVideoController();
            // The lifecycle callback only calls the default onVideoEnd and adds no behaviour.
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

            MediaView mediaView = unifiedNativeAdView.findViewById(R.id.feed_inter_convert_media);
            ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.native_inter_convert_im);

            // Only one of the two media views is shown. Video ads use the MediaView and hide the
            // image. Other ads use the ImageView and hide the MediaView.
            if (videoController.hasVideoContent()) {
                unifiedNativeAdView.setMediaView(mediaView);
                mediaView.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.GONE);
            } else {
                unifiedNativeAdView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.VISIBLE);
                // Without video the first image shows, if the ad carries one.
                if (!ad.getImages().isEmpty()) {
                    mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
                }
            }

            // These calls only tell the ad view which child is the headline, body, button and
            // icon. No text is set here.
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.native_inter_title));
            unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.native_inter_desc));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.native_inter_btn));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.native_inter_icon));

            // The icon view is cast to ImageView, so the icon id must be an ImageView. Without an
            // icon its visibility stays as the layout sets it.
            if (ad.getIcon() != null) {
                ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            // This comes last, after every asset view has been registered on the ad view.
            unifiedNativeAdView.setNativeAd(ad);
        }
    }
}
