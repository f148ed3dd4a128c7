/*
 * Wraps the AdMob rewarded video instance for the base video class. onCreate fetches the
 * RewardedVideoAd that load, show and the lifecycle overrides use afterwards. This class is its
 * own listener and registers itself again before each load and each show. Availability comes only
 * from the static isLoaded flag, which the loaded callback sets and which load failure, show
 * failure and display clear.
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

public class admobVideo extends BaseVideo implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Static, so every instance of this class shares the one flag instead of keeping its own.
     */
    static boolean isLoaded = false;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                mRewardedVideoAd.setRewardedVideoAdListener(this);
                mRewardedVideoAd.loadAd(adId, AdRequestBuilder.admobRequest());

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
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            // Show the ad.
            mRewardedVideoAd.show();

            startCheckShowFailTimer();
        } else {
            onAdShowFails();
        }
    }

    @Override
    public boolean isAvailable() {
        return isLoaded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate must have run first, since the rewarded instance is obtained there.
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
        isLoaded = false;
        super.onAdLoadFails(err);
    }

    @Override
    public void onAdShowFails() {
        isLoaded = false;
        super.onAdShowFails();
    }

    @Override
    public void onAdShow() {
        isLoaded = false;
        super.onAdShow();
    }

    // region RewardedVideoAdListener
    @Override
    public void onRewardedVideoAdLoaded() {
        isLoaded = true;
        onAdLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        onAdShow();
    }

    /**
     * Playback start and completion report nothing; display is reported from
     * onRewardedVideoAdOpened.
     */
    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        onAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        onAdReward(false);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        onAdClicked();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The flag is cleared here and again inside the onAdLoadFails override; an error code such
        // as 3 reaches the base as "3".
        isLoaded = false;
        onAdLoadFails(errorCode + "");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    //endregion
}
