/*
 * Loads and shows a toutiao rewarded video and converts its callbacks to the base video lifecycle.
 * onRewardVideoAdLoad stores the ad and sets this object as its listener, but success is reported
 * only when onRewardVideoCached fires. show() plays the stored ad on the current activity and
 * starts the base show-failure timer. The rewardVerified field carries the verify result from
 * onRewardVerify to onAdClose, where it is reported and reset.
 */
package com.android.sdk.ads;

import android.content.Context;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseVideo;
import com.android.sdk.utils.CommonUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONObject;

public class toutiaoVideo extends BaseVideo implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Cleared after each close, so the next showing starts out unverified.
     */
    private boolean rewardVerified;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                // The orientation follows the screen at request time: 2 when CommonUtil reports
                // landscape, otherwise 1.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币")
                        .setRewardAmount(3)
                        .setUserID(AndroidSdk.getConfig(11))
                        .setMediaExtra("media_extra")
                        .setOrientation(CommonUtil.isLandscape(context) ? 2 : 1)
                        .build();
                mTTAdNative.loadRewardVideoAd(adSlot, this);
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
        // super.show() runs in both branches. An unavailable ad reports a show failure instead of
        // playing.
        super.show();
        if (isAvailable()) {
            mttRewardVideoAd.showRewardVideoAd(AppHelper.getActivity());
            startCheckShowFailTimer();
        } else {
            onAdShowFails();
        }
    }

    @Override
    public boolean isAvailable() {
        // This method can only clear the flag: it needs the inherited flag, a stored ad and a
        // current activity.
        isAvailable =  isAvailable && mttRewardVideoAd != null && AppHelper.getActivity() != null;
        return isAvailable;
    }

    @Override
    public void onError(int code, String message) {
        onAdLoadFails(message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // A later load replaces the stored ad. Storing it does not report success.
        mttRewardVideoAd = ttRewardVideoAd;
        mttRewardVideoAd.setRewardAdInteractionListener(this);
        mttRewardVideoAd.setShowDownLoadBar(true);
    }

    @Override
    public void onRewardVideoCached() {
        onAdLoadSuccess();
    }

    @Override
    public void onAdVideoBarClick() {
        onAdClicked();
    }

    /**
     * Every close reports the reward first: skipped unless onRewardVerify verified it.
     */
    @Override
    public void onAdClose() {
        // For example, closing before onRewardVerify(true) arrives leaves rewardVerified false, so
        // onAdReward(true) is sent.
        onAdReward(!rewardVerified);
        rewardVerified = false;
        onAdClosed();
    }

    @Override
    public void onVideoError() {
        // A playback error is reported as a show failure, not a load failure.
        onAdShowFails();
    }

    /**
     * Verification is kept for the close; skip and completion are not forwarded.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        rewardVerified = rewardVerify;
    }

    @Override
    public void onSkippedVideo() {}

    @Override
    public void onVideoComplete() {}
}
