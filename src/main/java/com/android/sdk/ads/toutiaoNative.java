/*
 * Loads ByteDance open ad SDK feed ads and maps each TTNativeAd into a NativeAdModel for
 * toutiaoNativeAdView. load asks for count ads at 640x320 and passes the whole returned list to
 * onAdLoadSuccess. nativeAd2Model fills the text, icon and images, choosing the images by image
 * mode. Clicks are reported and then close the activity through DisMissHelper. SDK show events are
 * reported as ad shows.
 */
package com.android.sdk.ads;

import android.content.Context;
import android.view.View;

import com.android.client.AdListener;
import com.android.sdk.a.DisMissHelper;
import com.android.sdk.base.BaseNative;
import com.android.sdk.base.BaseNativeAdView;
import com.android.sdk.base.NativeAdModel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import org.json.JSONObject;

public class toutiaoNative extends BaseNative implements TTNativeAd.AdInteractionListener, TTAdNative.FeedAdListener {
    private TTAdNative mTTAdNative;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);

        // The application context is used to create the loader.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    public boolean load() {
        if (!super.load()) {
            return false;
        }

        try {
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(count)
                    .build();

            // count comes from the base class and sets how many feed ads one request returns.
            mTTAdNative.loadFeedAd(adSlot, this);

            return true;
        } catch (Exception | Error e) {
            e.printStackTrace();
            onAdLoadFails(e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    protected Class<? extends BaseNativeAdView> getNativeAdViewClass() {
        return toutiaoNativeAdView.class;
    }

    @Override
    protected NativeAdModel nativeAd2Model(Object adObject) {
        if (adObject != null) {
            TTNativeAd ad = (TTNativeAd) adObject;
            NativeAdModel model = new NativeAdModel(ad);

            model.setAdLogo(ad.getAdLogo());

            model.setTitle(ad.getTitle());
            model.setDesc(ad.getDescription());
            model.setAction(ad.getButtonText());

            TTImage icon = ad.getIcon();
            // An icon URL is kept only when the icon is valid; otherwise the model gets null.
            model.setIcon((icon != null && icon.isValid()) ? icon.getImageUrl() : null);

            List<TTImage> imageList = ad.getImageList();
            if (imageList.size() > 0) {
                TTImage image = imageList.get(0);
                // The first image always becomes the small image, as a URL or null.
                model.setSmallImage((image != null && image.isValid()) ? image.getImageUrl() : null);

                // 3: large image, 4: group of images
                if (ad.getImageMode() == 3) {
                    model.setBigImage((image != null && image.isValid()) ? image.getImageUrl() : null);
                } else if (ad.getImageMode() == 4 && imageList.size() >= 3) {
                    // Reached only for mode 4 with at least three images; with two images only the
                    // small image is set. Each of the three URLs is null when its image is missing
                    // or invalid.
                    model.setGroupImages(new String[]{
                            imageList.get(0) != null && imageList.get(0).isValid() ? imageList.get(0).getImageUrl() : null,
                            imageList.get(1) != null && imageList.get(1).isValid() ? imageList.get(1).getImageUrl() : null,
                            imageList.get(2) != null && imageList.get(2).isValid() ? imageList.get(2).getImageUrl() : null
                    });
                }
            }

            // 5: video
            if (ad.getImageMode() == 5) {
                // For video ads the SDK's ad view object is stored in the model, not a URL.
                model.setVideo(ad.getAdView());
            }

            return model;
        }
        return null;
    }

    @Override
    public void onError(int code, String message) {
        onAdLoadFails(message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // The whole list is passed on, not just its first ad.
        onAdLoadSuccess(list);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        onAdClicked();
        // After the click is reported, the activity is closed through DisMissHelper.
        DisMissHelper.closeActivity(context);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        onAdClicked();
        DisMissHelper.closeActivity(context);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // The SDK show event is reported as the ad being shown.
        onAdShow();
    }
}
