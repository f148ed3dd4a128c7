/*
 * Loads and shows a publisher interstitial. load() creates a new PublisherInterstitialAd on each
 * call with a listener that reports only load success or failure. show() replaces that listener
 * with one that reports open, impression, click, leaving the app and close, so show() relies on an
 * earlier load() having set the field.
 */
package com.android.sdk.ads;

import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class dfpInterHandler extends BaseAd {
    private PublisherInterstitialAd ad;

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                ad = new PublisherInterstitialAd(context);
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

                // Uses the DFP request builder; a thrown Exception or Error is logged and reported
                // as a load failure with its message.
                ad.loadAd(AdRequestBuilder.dfpRequest());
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
            // Opened and impression both map to onAdShow, and a click and leaving the app both map
            // to onAdClicked, so each may reach the base more than once for one display.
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
                    dfpInterHandler.this.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    onAdShow();
                }

                @Override
                public void onAdLeftApplication() {
                    dfpInterHandler.this.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    dfpInterHandler.this.onAdClosed();
                }
            });
            ad.show();

            startCheckShowFailTimer();
        } else {
            // When nothing is available, show fails at once and no timer is started.
            onAdShowFails();
        }
    }
}
