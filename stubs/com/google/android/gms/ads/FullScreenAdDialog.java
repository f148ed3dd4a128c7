// Stand-in for Google Mobile Ads (pre-20 API), with no counterpart in the real SDK: the full-screen
// Dialog that the stand-in interstitials and rewarded video ad show. Not the real SDK.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class FullScreenAdDialog {

    private FullScreenAdDialog() {
    }

    /**
     * Shows a full-screen Dialog of the ad text, which reports taps to onClick, and a close button.
     * Any way out (close button or back key) reaches onDismiss. When the context cannot hold a
     * window (not an Activity) nothing is shown: a warning names the ad and the result is null.
     */
    public static Dialog show(Context context, String adName, String text,
                              View.OnClickListener onClick,
                              DialogInterface.OnDismissListener onDismiss) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);

        TextView ad = new TextView(context);
        ad.setText(text);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(onClick);
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        dialog.setContentView(root);
        dialog.setOnDismissListener(onDismiss);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.w("Ads", "The " + adName + " could not be shown.", e);
            return null;
        }
        return dialog;
    }
}
