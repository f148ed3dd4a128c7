package com.android.sdk.facade;

import android.app.Activity;

import com.android.appsdk.FileLogger;
import com.android.client.AdListener;
import com.android.sdk.base.BannerModule;
import com.android.sdk.base.SplashModule;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Process-wide entry to the ad modules, built from the config's "ads" object:
 * {"splash": {"tag": {"list": [...], "cache": true}, ...}, ...}.
 */
public final class AdFacade {
    private static final AdFacade _instance = new AdFacade();

    private JSONObject ads;
    private final LinkedHashMap<String, SplashModule> splashModules = new LinkedHashMap<>();

    private AdFacade() {
    }

    public static AdFacade instance() {
        return _instance;
    }

    /**
     * A null config keeps the earlier one.
     */
    public void onCreate(JSONObject ads) {
        if (ads != null) {
            this.ads = ads;
        }
    }

    /**
     * Builds one SplashModule per splash tag on the splash activity, replacing earlier ones. Splash
     * modules do not load until loadSplashAd.
     */
    public void initSplashAds(Activity activity) {
        splashModules.clear();
        JSONObject splash = splashConfig();
        if (splash == null) {
            return;
        }
        Iterator<String> tags = splash.keys();
        while (tags.hasNext()) {
            String tag = tags.next();
            JSONObject unit = splash.optJSONObject(tag);
            if (unit == null) {
                continue;
            }
            SplashModule module = new SplashModule();
            module.onCreate(activity, tag, unit);
            splashModules.put(tag, module);
        }
    }

    /**
     * The first splash tag of the config, or null when there is none.
     */
    public String getAutoSplashAdTag() {
        JSONObject splash = splashConfig();
        if (splash == null) {
            return null;
        }
        Iterator<String> tags = splash.keys();
        return tags.hasNext() ? tags.next() : null;
    }

    /**
     * An unknown tag, or one initSplashAds has not built, is reported as a load failure.
     */
    public void loadSplashAd(String tag, AdListener listener) {
        SplashModule module = tag != null ? splashModules.get(tag) : null;
        if (module == null) {
            FileLogger.log("no splash ad for tag: " + tag);
            if (listener != null) {
                listener.onAdLoadFails();
            }
            return;
        }
        module.setAdListener(listener);
        module.load();
    }

    public void closeBanner() {
        BannerModule.closeBanner();
    }

    private JSONObject splashConfig() {
        return ads != null ? ads.optJSONObject("splash") : null;
    }
}
