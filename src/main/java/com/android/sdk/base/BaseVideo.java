package com.android.sdk.base;

/**
 * Base for rewarded videos. Unlike other ads, a video's reward reaches the listener.
 */
public class BaseVideo extends BaseAd {

    @Override
    public void onAdReward(boolean skipped) {
        super.onAdReward(skipped);
        if (adListener != null) {
            adListener.onAdReward(skipped);
        }
    }
}
