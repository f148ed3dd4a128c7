/*
 * Loads and shows an AdMob interstitial. load() creates a fresh InterstitialAd on each call,
 * stores it in the field and reports only load success or failure. show() then swaps in a second
 * listener that reports display, click and close events, so show() relies on an earlier load()
 * having set the field.
 */
package com.android.sdk.ads;

import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class admobInterHandler extends BaseAd {
    private InterstitialAd ad;

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                ad = new InterstitialAd(context);
                ad.setAdUnitId(adId);
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdLoadSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdLoadFails(errorCode + "");
                    }
                });

                ad.loadAd(AdRequestBuilder.admobRequest());
                return true;
            } catch (Exception | Error e) {
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }

        return false;
    }

    @Override
    public void show() {
        super.show();
        if (isAvailable()) {
            // This listener replaces the load-time one. Both onAdOpened and onAdImpression call
            // onAdShow, and both a click and leaving the app call onAdClicked, so the base class
            // may receive each of these more than once per display.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    onAdShow();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    onAdLoadFails(errorCode + "");
                }

                @Override
                public void onAdClicked() {
                    admobInterHandler.this.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    onAdShow();
                }

                @Override
                public void onAdLeftApplication() {
                    admobInterHandler.this.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    admobInterHandler.this.onAdClosed();
                }
            });
            ad.show();

            // The base fail-check timer is started only after show() has been issued.
            startCheckShowFailTimer();
        } else {
            onAdShowFails();
        }
    }
}
