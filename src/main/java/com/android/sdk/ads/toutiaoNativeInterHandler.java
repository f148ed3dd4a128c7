/*
 * Loads one toutiao ad and turns it into a NativeAdModel for the inherited interstitial layout,
 * then wires that layout's views to the ad's click tracking. onCreate must run first, because it
 * picks the ad kind and builds the TTAdNative loader that load() needs. The SDK replies through
 * this object's listener methods, which pass success or failure to the base class. The base class
 * then gets the model from nativeAd2Model and attaches the shown container through
 * registerViewForInteraction. Every reported click also closes the hosting activity through
 * DisMissHelper.
 */
package com.android.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.android.client.AdListener;
import com.android.sdk.R;
import com.android.sdk.a.DisMissHelper;
import com.android.sdk.base.BaseNativeInterstitial;
import com.android.sdk.base.NativeAdModel;
import com.android.sdk.base.NativeInterClickView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Interstitial built from a single toutiao feed or native ad. The conf "type" value chooses
 * which.
 */
public class toutiaoNativeInterHandler extends BaseNativeInterstitial implements TTAdNative.NativeAdListener,
        TTNativeAd.AdInteractionListener, TTAdNative.FeedAdListener {
    /**
     * Built in onCreate from the application context. If it is missing, load() hits a
     * NullPointerException, which its catch reports as a load failure.
     */
    private TTAdNative mTTAdNative;
    private boolean isFeedAd = false;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        // A missing "type" counts as feed, and any other value loads a native ad. conf must be
        // non-null.
        isFeedAd = "feed".equals(conf.optString("type", "feed"));
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    protected int defaultLayoutId() {
        return R.layout.layout_native_inter;
    }

    @Override
    public boolean load() {
        // When super.load() declines, no request is sent and false is returned.
        if (super.load()) {
            try {
                if(isFeedAd){
                    // A feed request asks for one ad with a 640 by 320 image.
                    final AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(640, 320)
                        .setAdCount(1)
                        .build();
                    mTTAdNative.loadFeedAd(adSlot,this);
                }else{
                    // A native request asks for one ad with a 1080 by 1920 image, with native ad
                    // type 2 passed as is.
                    final AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setNativeAdType(2)
                            .setAdCount(1)
                            .build();
                    mTTAdNative.loadNativeAd(adSlot, this);
                }
                // True only means the request went out; the result arrives later through
                // onFeedAdLoad, onNativeAdLoad or onError.
                return true;
            }catch (Exception|Error e){
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }
        return false;
    }

    @Override
    protected NativeAdModel nativeAd2Model(Object adObject) {
        if(adObject!=null) {
            TTNativeAd nativeAd = (TTNativeAd) adObject;
            NativeAdModel model = new NativeAdModel(nativeAd);
            model.setAdLogo(nativeAd.getAdLogo());
            model.setTitle(nativeAd.getTitle());
            model.setDesc(nativeAd.getDescription());
            model.setAction(nativeAd.getButtonText());

            TTImage icon = nativeAd.getIcon();
            // An image URL is kept only when its TTImage is non-null and isValid; otherwise that
            // model field is set to null.
            model.setIcon(icon != null && icon.isValid() ? icon.getImageUrl() : null);

            List<TTImage> imageList = nativeAd.getImageList();
            // The first image always fills the small image slot. Mode 3 also makes it the big
            // image. Mode 4 with at least three entries sets three group images, so mode 4 with
            // two images leaves only the small image.
            if (imageList.size() > 0) {
                TTImage image = imageList.get(0);
                model.setSmallImage(image != null && image.isValid() ? image.getImageUrl() : null);

                if (nativeAd.getImageMode() == 3) {
                    model.setBigImage(image != null && image.isValid() ? image.getImageUrl() : null);
                } else if (nativeAd.getImageMode() == 4 && imageList.size() >= 3) {
                    model.setGroupImages(new String[]{
                            imageList.get(0) != null && imageList.get(0).isValid() ? imageList.get(0).getImageUrl() : null,
                            imageList.get(1) != null && imageList.get(1).isValid() ? imageList.get(1).getImageUrl() : null,
                            imageList.get(2) != null && imageList.get(2).isValid() ? imageList.get(2).getImageUrl() : null,
                    });
                }
            }

            // Mode 5 is checked apart from the image list, so the ad's own view becomes the video
            // even when that list is empty.
            if (nativeAd.getImageMode() == 5) {
                model.setVideo(nativeAd.getAdView());
            }
            return model;
        }
        return null;
    }

    @Override
    protected void registerViewForInteraction(@NonNull final ViewGroup container) {
        // Nothing is registered while no ad is loaded.
        if(nativeAd != null){
            Button convert = container.findViewById(R.id.native_inter_btn);
            List<View> clickableViews = new ArrayList<>();
            List<View> disposeViews = new ArrayList<>();
            // click_v, the convert container, icon, title and description form the first list
            // handed to the SDK. The clickable list built below is the second.
            disposeViews.add(container.findViewById(R.id.click_v));
            disposeViews.add(container.findViewById(R.id.native_inter_convert_container));
            disposeViews.add(container.findViewById(R.id.native_inter_icon));
            disposeViews.add(container.findViewById(R.id.native_inter_title));
            disposeViews.add(container.findViewById(R.id.native_inter_desc));

            View clickV = container.findViewById(R.id.click_v);
            if (clickV != null)
                clickableViews.add(clickV);

            // With clickPercent at zero or below, only the convert button joins the clickable
            // list. Above zero, a layout without a wrap container also uses the button. If
            // hitClickRate passes, the whole wrap container is clickable. If it fails, the wrap
            // container gets a listener whose canClick returns false and whose clickView only
            // closes the activity.
            if (clickPercent > 0) {
                final NativeInterClickView wrapContainer = container.findViewById(R.id.wrap_container);
                if (wrapContainer == null) {
                    if (convert != null) clickableViews.add(convert);
                } else if (hitClickRate()) {
                    clickableViews.add(wrapContainer);
                } else {
                    wrapContainer.setOnClick(new NativeInterClickView.OnClickListener() {
                        @Override
                        public void clickView() {
                            DisMissHelper.closeActivity(context);
                        }

                        @Override
                        public boolean canClick() {
                            return false;
                        }
                    });
                }
            } else {
                if (convert != null) clickableViews.add(convert);
            }

            ((TTNativeAd)nativeAd).registerViewForInteraction(container, disposeViews, clickableViews, null, this);
        }
    }

    /**
     * Failures from both the feed and the native request land here, and only the message is passed
     * on.
     */
    @Override
    public void onError(int code, String message) {
        onAdLoadFails(message);
    }

    /**
     * Only the first ad is used, since one was requested. No list, or an empty one, is a load
     * failure.
     */
    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            onAdLoadSuccess(ads.get(0));
        } else {
            onAdLoadFails("no ad to show!");
        }
    }

    /**
     * Follows the same rule as the feed callback: the first ad is taken, and an empty or missing
     * list is a failure.
     */
    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            onAdLoadSuccess(ads.get(0));
        } else {
            onAdLoadFails("no ad to show!");
        }
    }

    /**
     * Each click callback reports one click, then closes the interstitial's activity.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        onAdClicked();
        DisMissHelper.closeActivity(context);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        onAdClicked();
        DisMissHelper.closeActivity(context);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        onAdShow();
    }
}
