/*
 * Specializes the base ad module for splash ads. It turns caching off in the config before the
 * base setup runs and reports "Splash" as its ad type. After the base handling of each show or
 * click, it adds an analytics event.
 */
package com.android.sdk.base;

import android.content.Context;

import com.android.sdk.facade.AnalyseFacade;

import org.json.JSONObject;

public class SplashModule extends BaseAdModule {

    @Override
    public void onCreate(Context context, String tag, JSONObject config) {
        try {
            config.put("cache", false); // splash ads are not cached
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs after the put, so the base setup sees cache set to false; the put changes the
        // caller's JSONObject itself.
        super.onCreate(context, tag, config);
    }

    @Override
    public void onAdShow(String tag, String adType, String platform) {
        super.onAdShow(tag, adType, platform);
        // Uses the four-argument track, so the built-in log gets {"platform": platform, "value":
        // 0}.
        AnalyseFacade.instance().track("sdk_splash_show",
                "platform", platform, 0);
    }

    @Override
    public void onAdClicked(String tag, String adType, String platform) {
        super.onAdClicked(tag, adType, platform);
        AnalyseFacade.instance().track("sdk_splash_click",
                "platform", platform, 0);
    }

    @Override
    protected String getAdType() {
        return "Splash";
    }
}
