/*
 * Loads and drives a single AdMob banner view for the base banner class. load() tears down any
 * earlier view, builds a new AdView sized from the configured size string, sends load results to
 * the base callbacks and starts the request. The view is kept through setAdView so the destroy,
 * resume and pause overrides can reach it, and each of them does nothing until a view exists.
 */
package com.android.sdk.ads;

import android.app.Activity;

import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class admobBanner extends BaseBanner {

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                // The previous view is destroyed before a replacement is made; an exception here
                // is only logged, so the reload still goes ahead.
                onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AdView adview = new AdView(context);
                setAdView(adview);
                // Size strings map as auto to smart banner, full to full banner and rect to medium
                // rectangle, and any other value gives the standard banner; a null size makes the
                // String switch throw, which the catch below reports as a load failure.
                switch (adSize) {
                    case "auto":
                        adview.setAdSize(AdSize.SMART_BANNER);
                        break;
                    case "full":
                        adview.setAdSize(AdSize.FULL_BANNER);
                        break;
                    case "rect":
                        adview.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        break;
                    default:
                        adview.setAdSize(AdSize.BANNER);
                        break;
                }
                adview.setAdUnitId(adId);
                adview.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdLoadSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdLoadFails(errorCode + "");
                    }
                });

                adview.loadAd(AdRequestBuilder.admobRequest());
                // True means only that the request was sent; the outcome arrives later through the
                // listener, where error code 3 would be reported as "3".
                return true;
            } catch (Exception | Error e) {
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        if (getAdView() != null) {
            ((AdView) getAdView()).destroy();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (getAdView() != null) {
            ((AdView) getAdView()).resume();
        }
    }

    @Override
    public void onPause() {
        if (getAdView() != null) {
            ((AdView) getAdView()).pause();
        }
    }
}
