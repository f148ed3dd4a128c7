// Stand-in for Google Mobile Ads (pre-20 API): an AdMob interstitial. loadAd fills from the ad
// unit id; show() puts up a full-screen Dialog with a clickable ad text and a close button.
// Not the real SDK.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * The Ad Manager PublisherInterstitialAd is this ad loaded with its own request type.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private String loadedUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    /**
     * Loads whatever the request: the stand-in fills from the ad unit id alone.
     */
    protected final void load() {
        final String unitId = adUnitId;
        loadedUnitId = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                loadedUnitId = unitId;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (loadedUnitId == null) {
            Log.w("Ads", "The interstitial has not loaded.");
            return;
        }
        Dialog dialog = FullScreenAdDialog.show(context, "interstitial", "Ad " + loadedUnitId, v -> {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }, d -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        if (dialog == null) {
            // Nothing is shown, so no callback.
            return;
        }
        // A loaded ad is shown once.
        loadedUnitId = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }
        });
    }
}
