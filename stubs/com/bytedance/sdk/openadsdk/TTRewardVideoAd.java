// Stand-in for the toutiao ad SDK: a rewarded video ad shown as a plain full-screen dialog. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean showDownLoadBar;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDownLoadBar(boolean show) {
        this.showDownLoadBar = show;
    }

    /**
     * Shown: onAdShow. A tap on the video or the download bar: onAdVideoBarClick. The Close
     * control: onVideoComplete, onRewardVerify(true, slot amount, slot name), then onAdClose. Back
     * does not close it. Without a live activity: onVideoError.
     */
    public void showRewardVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            TTAdNative.post(() -> {
                if (listener != null) listener.onVideoError();
            });
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText("Rewarded video ad " + slot.codeId + ": " + slot.rewardAmount + " " + slot.rewardName);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(v -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
        root.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (showDownLoadBar) {
            TextView bar = new TextView(activity);
            bar.setText("Download");
            bar.setOnClickListener(v -> {
                if (listener != null) listener.onAdVideoBarClick();
            });
            root.addView(bar);
        }
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close);
        dialog.setContentView(root);

        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onAdShow();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                listener.onAdClose();
            }
        });
        dialog.show();
    }
}
