// Stand-in for the toutiao ad SDK, with no counterpart in the real SDK: the base of the video ads, shown as a plain full-screen dialog. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class DialogVideoAd {
    final AdSlot slot;
    private boolean showDownLoadBar;

    DialogVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setShowDownLoadBar(boolean show) {
        this.showDownLoadBar = show;
    }

    /**
     * Shows the video text over a Download bar (if asked for) and a Close control. Shown: onShow.
     * A tap on the video or the download bar: onClick. The Close control: onClose. Back does not
     * close it. Without a live activity nothing is shown and the result is false.
     */
    boolean showDialog(Activity activity, String text, Runnable onShow, Runnable onClick,
                       Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText(text);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(v -> onClick.run());
        root.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (showDownLoadBar) {
            TextView bar = new TextView(activity);
            bar.setText("Download");
            bar.setOnClickListener(v -> onClick.run());
            root.addView(bar);
        }
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close);
        dialog.setContentView(root);

        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return true;
    }
}
