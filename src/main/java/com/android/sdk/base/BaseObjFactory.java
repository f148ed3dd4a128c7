package com.android.sdk.base;

import android.content.Context;

import com.android.appsdk.FileLogger;
import com.android.client.AdListener;

import org.json.JSONObject;

/**
 * Builds ads and analytics backends by class name, so a platform is picked by its name in the
 * config. Either result is null when the class is missing or fails to start.
 */
public class BaseObjFactory {
    private static final BaseObjFactory _instance = new BaseObjFactory();

    private BaseObjFactory() {
    }

    public static BaseObjFactory getInstance() {
        return _instance;
    }

    /**
     * Builds com.android.sdk.analytics.{api}Analyse, e.g. umengAnalyse for "umeng".
     */
    public BaseAnalyse createAnalyse(Context context, String api, JSONObject platformConf) {
        try {
            BaseAnalyse analyse = (BaseAnalyse) Class.forName("com.android.sdk.analytics." + api + "Analyse")
                    .getDeclaredConstructor().newInstance();
            analyse.onCreate(context, api, platformConf);
            return analyse;
        } catch (Throwable e) {
            FileLogger.log("create analyse " + api + " failed: " + e);
            return null;
        }
    }

    /**
     * Builds com.android.sdk.ads.{platform}{adType}, e.g. toutiaoSplash, and hands it its config.
     */
    public BaseAd createAd(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        try {
            BaseAd ad = (BaseAd) Class.forName("com.android.sdk.ads." + platform + adType)
                    .getDeclaredConstructor().newInstance();
            ad.onCreate(context, platform, adType, tag, conf, listener);
            return ad;
        } catch (Throwable e) {
            FileLogger.log("create ad " + platform + adType + " failed: " + e);
            return null;
        }
    }
}
