// Stand-in for the toutiao ad SDK: a rewarded video ad shown as a plain full-screen dialog. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends DialogVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shown: onAdShow. A tap on the video or the download bar: onAdVideoBarClick. The Close
     * control: onVideoComplete, onRewardVerify(true, slot amount, slot name), then onAdClose. Back
     * does not close it. Without a live activity: onVideoError.
     */
    public void showRewardVideoAd(Activity activity) {
        String text = "Rewarded video ad " + slot.codeId + ": " + slot.rewardAmount + " " + slot.rewardName;
        boolean shown = showDialog(activity, text, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                listener.onAdClose();
            }
        });
        if (!shown) {
            TTAdNative.post(() -> {
                if (listener != null) listener.onVideoError();
            });
        }
    }
}
