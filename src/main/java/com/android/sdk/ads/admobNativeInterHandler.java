/*
 * Loads AdMob unified native ads for use as a full-screen interstitial and binds them into a
 * layout. load() requests the ad with muted video and hands the result to the base success
 * callback. nativeAd2Model copies the headline, body and call-to-action text into a model.
 * registerViewForInteraction fills the container with media or image, text views and icon, then
 * attaches the ad, and it does nothing while the base class holds no nativeAd.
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
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class admobNativeInterHandler extends BaseNativeInterstitial {
    @Override
    public boolean load() {
        if (super.load()) {
            try {
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                // Callbacks work as in admobNative: a loaded ad goes to onAdLoadSuccess, and
                // clicks, failures and closes go to the matching base callbacks. True means only
                // that the request was sent.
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
                                admobNativeInterHandler.this.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                onAdLoadFails(errorCode + "");
                            }

                            @Override
                            public void onAdClosed() {
                                admobNativeInterHandler.this.onAdClosed();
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
    protected int defaultLayoutId() {
        return R.layout.layout_admob_native_inter;
    }

    @Override
    protected NativeAdModel nativeAd2Model(Object nativeAd) {
        if (nativeAd != null) {
            UnifiedNativeAd rawAd = (UnifiedNativeAd) nativeAd;
            NativeAdModel model = new NativeAdModel(rawAd);
            model.setTitle(rawAd.getHeadline());
            model.setDesc(rawAd.getBody());
            model.setAction(rawAd.getCallToAction());

            return model;
        }
        return null;
    }

    @Override
    protected void registerViewForInteraction(@NonNull ViewGroup container) {
        if (nativeAd != null) {
            // The container must be a UnifiedNativeAdView, or this cast throws ClassCastException.
            UnifiedNativeAdView view = (UnifiedNativeAdView) container;
            UnifiedNativeAd rawAd = (UnifiedNativeAd) nativeAd;

            VideoController videoController = rawAd.getVideoController();
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

            MediaView mediaView = view.findViewById(R.id.feed_inter_convert_media);
            ImageView mainImageView = view.findViewById(R.id.native_inter_convert_im);
            // Video ads use the MediaView and hide the static image. Ads without video register
            // the ImageView instead and hide the MediaView, so exactly one of the two is visible.
            if (videoController.hasVideoContent()) {
                view.setMediaView(mediaView);
                mediaView.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.GONE);
            } else {
                view.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.VISIBLE);
                // With no video the first image shows, if the ad has one.
                if (!rawAd.getImages().isEmpty()) {
                    mainImageView.setImageDrawable(rawAd.getImages().get(0).getDrawable());
                }
            }

            // The text and icon views are registered from the layout ids; their text is not set in
            // this method, unlike the icon drawable below.
            view.setHeadlineView(view.findViewById(R.id.native_inter_title));
            view.setBodyView(view.findViewById(R.id.native_inter_desc));
            view.setCallToActionView(view.findViewById(R.id.native_inter_btn));
            view.setIconView(view.findViewById(R.id.native_inter_icon));

            // A missing icon leaves the icon view's visibility as the layout defines it.
            if (rawAd.getIcon() != null) {
                ((ImageView) view.getIconView()).setImageDrawable(rawAd.getIcon().getDrawable());
                view.getIconView().setVisibility(View.VISIBLE);
            }

            // The ad is attached last, after every asset view has been registered.
            view.setNativeAd(rawAd);
        }
    }
}
