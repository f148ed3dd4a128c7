/*
 * Routes callbacks from the Unity Ads and Unity banner SDKs to this module's ad objects. A single
 * instance is created when the class loads, and its constructor registers it with both SDKs. Ad
 * objects register themselves under their placement id with setAd or setBanner; unityVideo does so
 * in onCreate. Each placement callback looks that id up in the matching map and forwards to the
 * BaseAd or BaseBanner lifecycle methods, and drops events for unknown ids or those that arrive
 * before anything was registered. Errors that carry no placement id are broadcast to every
 * registered object of that kind.
 */
package com.android.sdk.ads;

import android.view.View;

import com.android.appsdk.FileLogger;
import com.android.sdk.base.BaseAd;
import com.android.sdk.base.BaseBanner;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;

public final class unityListener implements IUnityAdsExtendedListener
		,IUnityBannerListener
		,IUnityMonetizationListener {

    /**
     * Built eagerly, so the SDK listeners are set the first time the class is touched, such as by
     * the first listener() call.
     */
    private final static unityListener _listener = new unityListener();
    public static unityListener listener() {
        return _listener;
    }

    // listeners
    private HashMap<String, BaseAd> adMap;
    /**
     * Both maps are keyed by Unity placement id and created on first registration. A second
     * registration under the same id replaces the earlier object.
     */
    private HashMap<String, BaseBanner> adBannerMap;

    /**
     * Private, so _listener is the only instance, and callbacks reach this class only once it
     * exists.
     */
    private unityListener(){
        UnityAds.setListener(this);
        UnityBanners.setBannerListener(this);
    }

    public void setAd(String adId, BaseAd ad) {
        if (adMap==null) {
            adMap = new HashMap<>();
        }
        adMap.put(adId, ad);
    }

    public void setBanner(String bannerId, BaseBanner ad) {
        if (adBannerMap==null) {
            adBannerMap = new HashMap<>();
        }
        adBannerMap.put(bannerId, ad);
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        if (adMap!=null) {
            BaseAd ad = adMap.get(placementId);
            if (ad!=null) {
                // READY reports a load success. NO_FILL, DISABLED and NOT_AVAILABLE report a load
                // failure with that reason, and any other state is ignored. BaseAd.onAdLoadSuccess
                // notifies its listener only while a load is pending, so a later READY just marks
                // the ad available.
                switch (newState) {
                    case READY:
                        // Ad loaded and ready to be shown
                        ad.onAdLoadSuccess();
                        break;
                    case NO_FILL:
                        ad.onAdLoadFails("no fill");
                        break;
                    case DISABLED:
                        ad.onAdLoadFails("disabled");
                        break;
                    case NOT_AVAILABLE:
                        ad.onAdLoadFails("not available");
                        break;
                    default:
                        // do nothing
                        break;
                }
            }
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        if (adMap!=null) {
            BaseAd ad = adMap.get(placementId);
            if (ad!=null) {
                ad.onAdClicked();
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (adMap!=null) {
            BaseAd ad = adMap.get(placementId);
            if (ad!=null) {
                ad.onAdShow();
            }
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (adMap!=null) {
            BaseAd ad = adMap.get(placementId);
            if (ad!=null) {
                // ERROR is reported as a show failure. Any other finish state reports the reward,
                // as skipped for SKIPPED, but only for ads whose type is "video", ignoring case.
                switch (finishState) {
                    case ERROR:
                        ad.onAdShowFails();
                    break;
                    default:
                        if (ad.getAdType().equalsIgnoreCase("video")) {
                            ad.onAdReward(finishState == UnityAds.FinishState.SKIPPED);
                        }
                }
                // Runs after either branch, so an ERROR finish reports a show failure followed by
                // a close.
                ad.onAdClosed();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
	    FileLogger.log("unity ads error : "+message);
        if (adMap!=null) {
            // The error carries no placement id, so every registered ad hears it: SHOW_ERROR as a
            // show failure, anything else as a load failure with the SDK message.
            for (BaseAd ad : adMap.values()) {
                switch (error) {
                    case SHOW_ERROR:
                        ad.onAdShowFails();
                        break;
                    default:
                        ad.onAdLoadFails(message);
                }
            }
        }
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
    }
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        if (adBannerMap!=null) {
            BaseBanner ad = adBannerMap.get(placementId);
            if (ad!=null) {
                // The view is stored before the success call, so listeners reacting to it can
                // already fetch the view.
                ad.setAdView(view);
                ad.onAdLoadSuccess();
            }
        }
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
    }

    @Override
    public void onUnityBannerShow(String placementId) {
        if (adBannerMap!=null) {
            BaseBanner ad = adBannerMap.get(placementId);
            if (ad!=null) {
                ad.onAdShow();
            }
        }
    }

    @Override
    public void onUnityBannerClick(String placementId) {
        if (adBannerMap!=null) {
            BaseBanner ad = adBannerMap.get(placementId);
            if (ad!=null) {
                ad.onAdClicked();
            }
        }
    }

    @Override
    public void onUnityBannerHide(String placementId) {
        if (adBannerMap!=null) {
            BaseBanner ad = adBannerMap.get(placementId);
            if (ad!=null) {
                ad.onAdClosed();
            }
        }
    }

    @Override
    public void onUnityBannerError(String message) {
        FileLogger.log("unity banner error : "+message);
        if (adBannerMap!=null) {
            // Like onUnityAdsError, this error names no placement, so every registered banner gets
            // a load failure with the message.
            for (BaseAd ad : adBannerMap.values()) {
                ad.onAdLoadFails(message);
            }
        }
    }

    @Override
    public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
    }

    @Override
    public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
    }

}
