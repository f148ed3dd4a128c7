// Stand-in for Google Mobile Ads (pre-20 API): a rewarded video ad. loadAd fills from the ad unit
// id; show() puts up a full-screen Dialog (no video) with a clickable ad text and a close button,
// and closing it grants the reward. Not the real SDK.
package com.google.android.gms.ads.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public final class RewardedVideoAd {
    // 3 is "no fill": an empty ad unit has no ad to give.
    private static final int ERROR_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private RewardedVideoAdListener listener;
    private String loadedUnitId;
    private Dialog dialog;

    // Built by MobileAds.getRewardedVideoAdInstance.
    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        load(adUnitId);
    }

    public void loadAd(String adUnitId, PublisherAdRequest request) {
        load(adUnitId);
    }

    private void load(final String unitId) {
        loadedUnitId = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(ERROR_NO_FILL);
                    }
                    return;
                }
                loadedUnitId = unitId;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (loadedUnitId == null || context == null) {
            Log.w("Ads", "The rewarded video ad has not loaded.");
            return;
        }
        Dialog shown = buildDialog(loadedUnitId);
        try {
            shown.show();
        } catch (WindowManager.BadTokenException e) {
            // The context cannot hold a window (not an Activity): nothing is shown, so no callback.
            Log.w("Ads", "The rewarded video ad could not be shown.", e);
            return;
        }
        dialog = shown;
        // A loaded ad is shown once.
        loadedUnitId = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                }
                if (listener != null) {
                    listener.onRewardedVideoStarted();
                }
            }
        });
    }

    public void resume(Context context) {
        // An Activity given here becomes the window the next show() uses.
        if (context instanceof Activity) {
            this.context = context;
        }
    }

    public void pause(Context context) {
        // Nothing to stop: the stand-in plays no video.
    }

    public void destroy(Context context) {
        // Pending results are dropped and an open ad is taken down without further callbacks.
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loadedUnitId = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private Dialog buildDialog(String unitId) {
        final Dialog shown = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);

        TextView text = new TextView(context);
        text.setText("Rewarded ad " + unitId);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRewardedVideoAdLeftApplication();
                }
            }
        });
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        shown.setContentView(root);
        // Closing (close button or back key) ends the "video": it counts as watched and rewarded.
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == shown) {
                    dialog = null;
                }
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                }
                if (listener != null) {
                    listener.onRewarded(new RewardItem());
                }
                if (listener != null) {
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
        return shown;
    }
}
