// Stand-in for the Unity Ads 3.x SDK: tells which activity shows a Unity ad right now. Not the real SDK.
package com.unity3d.services.ads.api;

import android.app.Activity;

public final class AdUnit {
    private static volatile Activity adUnitActivity;

    private AdUnit() {
    }

    /**
     * The activity given to UnityAds.show while its ad dialog shows, else null.
     */
    public static Activity getAdUnitActivity() {
        return adUnitActivity;
    }

    /**
     * Set by the stand-in UnityAds when its dialog opens and closes.
     */
    public static void setAdUnitActivity(Activity activity) {
        adUnitActivity = activity;
    }
}
