/*
 * Shows Google Mobile Ads rewarded video through the shared RewardedVideoAd instance and maps its
 * events onto the BaseVideo callbacks. Availability is stored in admobVideo.isLoaded, not in a
 * field of this class. The flag turns true when an ad loads and false on load failure, on show,
 * and on show failure. The activity lifecycle calls are forwarded to the rewarded video instance.
 */
package com.android.sdk.ads;

import android.app.Activity;
import android.content.Context;

import com.android.client.AdListener;
import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseVideo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONObject;

public class dfpVideo extends BaseVideo implements RewardedVideoAdListener {

    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener){
        super.onCreate(context, platform, adType, tag, conf, listener);
        // The instance is created here, so load, show and the lifecycle methods need onCreate to
        // have run first.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    @Override
    public boolean load() {
        if (!super.load())
            return false;

        try {
            // The listener is set again before each load and show, so the shared instance reports
            // its events to this object.
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.loadAd(adId, AdRequestBuilder.dfpRequest());

            return true;
        } catch (Exception | Error e) {
            e.printStackTrace();
            onAdLoadFails(e.getLocalizedMessage());
        }

        return false;
    }

    @Override
    public void show() {
        super.show();

        if (isAvailable()){
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.show();
            // After the show call, the base timer starts that checks whether the show failed.
            startCheckShowFailTimer();
        }else {
            onAdShowFails();
        }
    }

    @Override
    public boolean isAvailable() {
        return admobVideo.isLoaded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRewardedVideoAd.destroy(context);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mRewardedVideoAd.resume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRewardedVideoAd.pause(context);
    }

    @Override
    public void onAdLoadFails(String err) {
        admobVideo.isLoaded = false;
        super.onAdLoadFails(err);
    }

    @Override
    public void onAdShowFails() {
        admobVideo.isLoaded = false;
        super.onAdShowFails();
    }

    @Override
    public void onAdShow() {
        admobVideo.isLoaded = false;
        super.onAdShow();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        admobVideo.isLoaded = true;
        onAdLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Opening counts as shown, which also clears the loaded flag so the same ad is not offered
        // twice.
        onAdShow();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        onAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Every reward event is reported with the argument false; the RewardItem is not read.
        onAdReward(false);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the application is reported as a click.
        onAdClicked();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        admobVideo.isLoaded = false;
        // The flag is already false here, and onAdLoadFails clears it again before passing the
        // code on as text.
        onAdLoadFails("" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
