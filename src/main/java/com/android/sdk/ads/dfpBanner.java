/*
 * Loads and drives one banner through a PublisherAdView for the base banner class. load() destroys
 * the previous view, creates and stores a new one, sets its size from the configured string and
 * reports load success or failure to the base callbacks. The lifecycle overrides act on the stored
 * view only once one exists.
 */
package com.android.sdk.ads;

import android.app.Activity;

import com.android.sdk.base.AdRequestBuilder;
import com.android.sdk.base.BaseBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class dfpBanner extends BaseBanner {

    @Override
    public boolean load() {
        if (super.load()) {
            try {
                // Errors while destroying the old view are logged and ignored, so a new view can
                // still be created.
                onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                PublisherAdView adview = new PublisherAdView(context);
                setAdView(adview);
                // setAdSizes receives a single size: auto gives smart banner, full gives full
                // banner, rect gives medium rectangle, and any other string gives the standard
                // banner. A null size makes the switch throw, and the catch below reports it as a
                // load failure.
                switch (adSize) {
                    case "auto":
                        adview.setAdSizes(AdSize.SMART_BANNER);
                        break;
                    case "full":
                        adview.setAdSizes(AdSize.FULL_BANNER);
                        break;
                    case "rect":
                        adview.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                        break;
                    default:
                        adview.setAdSizes(AdSize.BANNER);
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

                // The request comes from the DFP builder rather than the AdMob one; true means
                // only that it was sent.
                adview.loadAd(AdRequestBuilder.dfpRequest());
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
            ((PublisherAdView) getAdView()).destroy();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (getAdView() != null) {
            ((PublisherAdView) getAdView()).resume();
        }
    }

    @Override
    public void onPause() {
        if (getAdView() != null) {
            ((PublisherAdView) getAdView()).pause();
        }
    }
}
