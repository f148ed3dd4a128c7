// Stand-in for Google Mobile Ads (pre-20 API): a rewarded video ad. loadAd fills from the ad unit
// id; show() puts up a full-screen Dialog (no video) with a clickable ad text and a close button,
// and closing it grants the reward. Not the real SDK.
package com.google.android.gms.ads.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdDialog;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public final class RewardedVideoAd {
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
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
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
        Dialog shown = FullScreenAdDialog.show(context, "rewarded video ad",
                "Rewarded ad " + loadedUnitId,
                v -> {
                    if (listener != null) {
                        listener.onRewardedVideoAdLeftApplication();
                    }
                }, d -> {
                    // Closing ends the "video": it counts as watched and rewarded.
                    if (dialog == d) {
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
                });
        if (shown == null) {
            // Nothing is shown, so no callback.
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
}
