/*
 * Shows a banner built from one ByteDance open ad SDK native ad, inflated once into
 * native_banner_ad and refilled on every load. The accepted image size depends on adSize. After
 * the banner has been shown, a 60-second CountDownTimer reloads it. Each load result starts the
 * next timer, so reloads repeat while the banner stays shown. Pause and close stop the timer, and
 * resume restarts it. Choosing a reason in the dislike dialog closes the banner through AdFacade.
 */
package com.android.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.client.AdListener;
import com.android.appsdk.AppHelper;
import com.android.appsdk.FileLogger;
import com.android.sdk.R;
import com.android.sdk.base.BaseBanner;
import com.android.sdk.facade.AdFacade;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class toutiaoBanner extends BaseBanner implements TTAdNative.NativeAdListener {
    /**
     * Created in onCreate; load throws a NullPointerException, which is caught, if onCreate has
     * not run.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the pending reload countdown, or null when none is running.
     */
    private CountDownTimer reloadTimer;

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
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setAdCount(1)
                    .setNativeAdType(1)
                    .setSupportDeepLink(true);

            // "large" asks for 600x150, "rect" for 600x300, and any other value for 640x100. A
            // null adSize throws in the switch and is reported as a load failure.
            switch (adSize) {
                case "large":
                    builder.setImageAcceptedSize(600, 150);
                    break;
                case "rect":
                    builder.setImageAcceptedSize(600, 300);
                    break;
                default:
                    builder.setImageAcceptedSize(640, 100);
                    break;
            }

            mTTAdNative.loadNativeAd(builder.build(), this);

            // Starts the base load-failure timer with the argument 300 once the request is sent.
            startCheckLoadFailTimer(300);

            return true;
        } catch (Exception | Error e) {
            e.printStackTrace();
            onAdLoadFails(e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Before the first show there is no reload timer to manage.
        if (hasShown)
            stopReloadTimer();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        if (hasShown)
            startReloadTimer();
    }

    @Override
    public void onAdShow() {
        super.onAdShow();

        startReloadTimer();
    }

    @Override
    public void onAdClosed() {
        stopReloadTimer();

        super.onAdClosed();
    }

    @Override
    public void onAdLoadFails(String err) {
        super.onAdLoadFails(err);

        // The null check keeps a running countdown from being reset. After onFinish clears the
        // field and calls load, this result starts the next 60 seconds.
        if (hasShown && reloadTimer == null)
            startReloadTimer();
    }

    @Override
    public void onAdLoadSuccess() {
        super.onAdLoadSuccess();

        if (hasShown && reloadTimer == null)
            startReloadTimer();
    }

    /**
     * Stopping first ensures only one countdown exists at a time.
     */
    private void startReloadTimer() {
        stopReloadTimer();

        // The countdown lasts 60000 ms; the 1000 ms ticks do nothing.
        reloadTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The field is cleared before load, so the load result callback sees null and
                // starts the next cycle.
                reloadTimer = null;

                load();
                FileLogger.log("toutiaoBanner reload");
            }
        };
        reloadTimer.start();
    }

    private void stopReloadTimer() {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        onAdLoadFails(message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // Only the first ad is used; no list, or an empty one, is a load failure.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            // The view is inflated only once and reused, so each reload rebinds new ad data onto
            // the same layout.
            if (getAdView() == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.native_banner_ad, null, false);
                if (view != null) {
                    setAdView(view);
                } else {
                    onAdLoadFails("init native ad layout failed!");
                    return;
                }
            }
            // Only the first ad in the list is shown; the others are ignored.
            setAdData(getAdView(), list.get(0));

            onAdLoadSuccess();
        }else{
            onAdLoadFails("no ad to show!");
        }
    }

    private void setAdData(View adView, TTNativeAd ad) {
        TextView textView = adView.findViewById(R.id.tv_native_ad_title);
        textView.setText(ad.getTitle());
        textView = adView.findViewById(R.id.tv_native_ad_desc);
        textView.setText(ad.getDescription());

        ImageView dislike = adView.findViewById(R.id.img_native_dislike);
        bindDislikeAction(ad, dislike);

        // Only the first image is loaded, and only when it is non-null and valid.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                AQuery aQuery = AppHelper.getAQuery().id(adView.findViewById(R.id.iv_native_image));
                aQuery.image(image.getImageUrl());
            }
        }

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageOptions options = new ImageOptions();
            AQuery aQuery = AppHelper.getAQuery().id(adView.findViewById(R.id.iv_native_icon));
            aQuery.image(icon.getImageUrl(), options);
        }

        List<View> clickViews = new ArrayList<>();
        // The whole banner view is the click area.
        clickViews.add(adView);
        // The dislike image is passed as the dislike view.
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, null, dislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain clicks and creative clicks are both reported as one click when the ad is
                // non-null.
                if (ad != null)
                    toutiaoBanner.this.onAdClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null)
                    toutiaoBanner.this.onAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });

    }

    private void bindDislikeAction(TTNativeAd ad, View dislikeView){
        // The dialog is built on the activity from AppHelper. When it is null, tapping the dislike
        // view does nothing.
        TTAdDislike ttAdDislike = ad.getDislikeDialog(AppHelper.getActivity());
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // Any selected dislike reason closes the banner.
                    AdFacade.instance().closeBanner();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The click listener is always set, so when no dialog exists the tap is simply ignored.
        dislikeView.setOnClickListener((v) -> {
            if (ttAdDislike != null) {
                ttAdDislike.showDislikeDialog();
            }
        });
    }
}
