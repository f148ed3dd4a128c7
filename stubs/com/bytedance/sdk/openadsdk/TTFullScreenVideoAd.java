// Stand-in for the toutiao ad SDK: a full-screen video ad shown as a plain full-screen dialog. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends DialogVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shown: onAdShow. A tap on the video or the download bar: onAdVideoBarClick. The Close
     * control: onVideoComplete then onAdClose. Back does not close it. Nothing happens without a
     * live activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        showDialog(activity, "Video ad " + slot.codeId, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
