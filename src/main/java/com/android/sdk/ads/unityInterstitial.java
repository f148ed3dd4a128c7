/*
 * Shows a Unity Ads placement as an interstitial, using "video" when no id is configured. onCreate
 * registers this object with the shared unityListener under that id. Availability is read from
 * UnityAds.isReady on every call. A failed show also finishes any Unity ad activity that AdUnit
 * returns.
 */
package com.android.sdk.ads;

import android.app.Activity;
import android.content.Context;

import com.android.client.AdListener;
import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.api.AdUnit;

import org.json.JSONObject;

public class unityInterstitial extends BaseAd {
    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        if (this.adId == null)
            this.adId = "video";
        unityListener.listener().setAd(this.adId, this);
    }

    @Override
    public void show() {
        super.show();
        Activity activity = AppHelper.getActivity();
        // The show fails when the placement is not ready or there is no activity. Otherwise the
        // failure timer starts right after asking Unity to show.
        if (!isAvailable() || activity == null) {
            onAdShowFails();
        } else {
            UnityAds.show(activity, adId);
            startCheckShowFailTimer();
        }
    }

    @Override
    public void onAdShowFails() {
        super.onAdShowFails();
        // The activity is finished only when AdUnit returns one, so no Unity ad screen is left
        // open after the failure.
        Activity activity = AdUnit.getAdUnitActivity();
        if (activity != null)
            activity.finish();
    }

    @Override
    public boolean isAvailable() {
        // The flag is recomputed on each call, so unlike the toutiao handlers it can become true
        // again once the placement is ready.
        isAvailable = adId != null && UnityAds.isReady(adId);
        return isAvailable;
    }
}
