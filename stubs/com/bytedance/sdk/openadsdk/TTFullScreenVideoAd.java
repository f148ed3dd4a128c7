// Stand-in for the toutiao ad SDK: a full-screen video ad shown as a plain full-screen dialog. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;
    private boolean showDownLoadBar;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDownLoadBar(boolean show) {
        this.showDownLoadBar = show;
    }

    /**
     * Shown: onAdShow. A tap on the video or the download bar: onAdVideoBarClick. The Close
     * control: onVideoComplete then onAdClose. Back does not close it. Nothing happens without a
     * live activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText("Video ad " + slot.codeId);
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
                listener.onAdClose();
            }
        });
        dialog.show();
    }
}
