/*
 * Loads and shows a toutiao full-screen video as an interstitial, mapping its callbacks onto
 * BaseAd's lifecycle. onCreate builds the loader that load() uses. onFullScreenVideoAdLoad keeps
 * the ad and sets this object as its listener, while success waits for onFullScreenVideoCached.
 * show() plays the ad on the current activity only when isAvailable holds, then starts the
 * show-failure timer. Unlike the rewarded video, a close reports no reward.
 */
package com.android.sdk.ads;

import android.content.Context;

import com.android.client.AdListener;
import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseAd;
import com.android.sdk.utils.CommonUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONObject;

public class toutiaoVideoInterHandler extends BaseAd implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                // The orientation is 2 when CommonUtil reports landscape at request time,
                // otherwise 1.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(CommonUtil.isLandscape(context) ? 2 : 1)
                        .build();
                mTTAdNative.loadFullScreenVideoAd(adSlot, this);
                return true;
            } catch (Exception | Error e) {
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
        if (isAvailable()) {
            mttFullVideoAd.showFullScreenVideoAd(AppHelper.getActivity());
            startCheckShowFailTimer();
        } else {
            onAdShowFails();
        }
    }

    @Override
    public boolean isAvailable() {
        // This method can only clear the flag: it needs the inherited flag, a stored ad and a
        // current activity.
        isAvailable =  isAvailable && mttFullVideoAd != null && AppHelper.getActivity() != null;
        return isAvailable;
    }

    @Override
    public void onError(int code, String message) {
        onAdLoadFails(message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // Keeping the ad does not report success yet; onFullScreenVideoCached does that.
        mttFullVideoAd = ttFullScreenVideoAd;
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(this);
        mttFullVideoAd.setShowDownLoadBar(true);
    }

    @Override
    public void onFullScreenVideoCached() {
        onAdLoadSuccess();
    }

    @Override
    public void onAdVideoBarClick() {
        onAdClicked();
    }

    @Override
    public void onAdClose() {
        onAdClosed();
    }

    /**
     * Skip and completion are ignored; only onAdClose ends the ad here.
     */
    @Override
    public void onSkippedVideo() {}

    @Override
    public void onVideoComplete() {}
}
