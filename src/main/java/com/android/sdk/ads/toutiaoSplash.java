/*
 * Loads a toutiao splash ad into the inherited container and maps its SDK callbacks onto the base
 * splash lifecycle. onCreate must run before load(), because it asks the SDK to request any
 * permissions it needs and builds the loader. When the ad arrives, its view is added to the
 * container at once and success is reported. A load timeout, a skip and the end of the display
 * time are each reported as a close.
 */
package com.android.sdk.ads;

import android.content.Context;
import android.view.View;

import com.android.client.AdListener;
import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseSplash;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.json.JSONObject;

public class toutiaoSplash extends BaseSplash implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    private TTAdNative mTTAdNative;
    private TTSplashAd mttSplashAd;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        TTAdManager adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(context);
        mTTAdNative = adManager.createAdNative(context.getApplicationContext());
    }

    @Override
    public boolean load() {
        // Requests a 1080 by 1920 splash. True only means the request went out, and anything
        // thrown while sending it becomes a load failure.
        if (super.load()) {
            try {
                final AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                mTTAdNative.loadSplashAd(adSlot, this);
                return true;
            } catch (Exception | Error e) {
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        // This method can only clear the flag. It stays true only while the inherited flag is
        // already true, an ad is held and an activity exists.
        isAvailable = isAvailable && mttSplashAd != null && AppHelper.getActivity() != null;
        return isAvailable;
    }

    @Override
    public void onError(int code, String message) {
        onAdLoadFails(message);
    }

    /**
     * A load timeout is reported as a close, not as a load failure.
     */
    @Override
    public void onTimeout() {
        onAdClosed();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // The listener is set before the view is added, and success is reported only once the view
        // is in the container, which must already exist.
        mttSplashAd = ttSplashAd;
        mttSplashAd.setSplashInteractionListener(this);
        container.addView(mttSplashAd.getSplashView());
        onAdLoadSuccess();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        onAdShow();
    }

    @Override
    public void onAdSkip() {
        onAdClosed();
    }

    @Override
    public void onAdTimeOver() {
        onAdClosed();
    }
}
