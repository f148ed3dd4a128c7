package com.android.sdk.base;

import android.content.Context;

import com.android.sdk.facade.AnalyseFacade;

import org.json.JSONObject;

public class SplashModule extends BaseAdModule {

    @Override
    public void onCreate(Context context, String adUnitID, JSONObject config) {
        try {
            // Written before super.onCreate so the config passed up already carries it; a failed
            // put is only logged and creation still goes on.
            config.put("cache", false); // splash ads are not cached
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onCreate(context, adUnitID, config);
    }

    @Override
    public void onAdShow(String platform, String adType, String adUnitID) {
        super.onAdShow(platform, adType, adUnitID);
        // Sent after the base handler has run, always with a zero duration.
        AnalyseFacade.instance().track("sdk_splash_show",
                "platform", adUnitID, 0);
    }

    @Override
    public void onAdClicked(String platform, String adType, String adUnitID) {
        super.onAdClicked(platform, adType, adUnitID);
        AnalyseFacade.instance().track("sdk_splash_click",
                "platform", adUnitID, 0);
    }

    @Override
    protected String getAdType() {
        return "Splash";
    }
}
