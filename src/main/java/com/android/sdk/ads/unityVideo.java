/*
 * Rewarded video placement backed by Unity Ads. It registers with unityListener, which feeds SDK
 * events back into the BaseAd callbacks, and it shows through UnityAds under the base class's
 * five-second show-failure check.
 */
package com.android.sdk.ads;

import android.app.Activity;
import android.content.Context;

import com.android.client.AdListener;
import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseVideo;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.api.AdUnit;

import org.json.JSONObject;

public class unityVideo extends BaseVideo{
    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);

        // Falls back to the "rewardedVideo" placement when the base class set no id.
        if (adId==null) {
            adId =  "rewardedVideo";
        }

        unityListener.listener().setAd(adId,this);
    }

    @Override
    public void show() {
        super.show();
        Activity activity = AppHelper.getActivity();
        if (isAvailable() && activity!=null) {
            UnityAds.show(activity, adId);
            // If onUnityAdsStart does not arrive within five seconds, this timer reports a show
            // failure.
            startCheckShowFailTimer();
        }else onAdShowFails();
    }

    @Override
    public void onAdShowFails() {
        super.onAdShowFails();
        // Besides the base notification, finishes the Unity ad activity when AdUnit returns one,
        // which also covers the timer's failure path.
        Activity activity = AdUnit.getAdUnitActivity();
        if (activity!=null) activity.finish();
    }

    @Override
    public boolean isAvailable() {
        // Availability is read from UnityAds.isReady on each call rather than from the load
        // callbacks, and the field is refreshed to match.
        isAvailable = adId!=null?UnityAds.isReady(adId):false;
        return isAvailable;
    }
}
