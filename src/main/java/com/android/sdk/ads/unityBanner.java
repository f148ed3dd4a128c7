/*
 * Loads a Unity Ads banner for a placement, using "banner" when no id is configured. onCreate
 * registers this object with the shared unityListener under that id. load() requests a banner only
 * once UnityAds reports it is initialized. isAvailable keeps calling load() until a request has
 * actually been sent.
 */
package com.android.sdk.ads;

import android.app.Activity;
import android.content.Context;

import com.android.client.AdListener;
import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseBanner;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import org.json.JSONObject;

public class unityBanner extends BaseBanner {
    /**
     * Set only when a banner request is actually sent.
     */
    private boolean hasLoaded = false;


    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        if (this.adId == null)
            this.adId = "banner";
        unityListener.listener().setBanner(this.adId, this);
    }

    @Override
    public boolean load() {
        if (super.load()) {
            try{
                Activity activity = AppHelper.getActivity();
                if (activity == null) {
                    onAdLoadFails("No Activity!");
                    return false;
                }
                // If the SDK is not initialized, nothing is requested but true is still returned.
                // hasLoaded stays false, so a later isAvailable call tries again.
                if (UnityAds.isInitialized()) {
                    hasLoaded = true;
                    UnityBanners.loadBanner(activity, adId);
                    // If the load is still in progress 10000 ms after the request, it is failed as
                    // a timeout.
                    AppHelper.postToMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoading) onAdLoadFails("timeout!");
                        }
                    }, 10000);
                }
                return true;
            } catch (Exception | Error e) {
                e.printStackTrace();
                onAdLoadFails(e.getLocalizedMessage());
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        if (!isAvailable && !hasLoaded) load();
        return isAvailable;
    }
}
