package com.android.client;

import android.content.Context;

/**
 * Reports an ad event of the given type (5 banner, 6 interstitial) as the test-mode ads report
 * theirs.
 */
public class EventReporter {

    static void report(Context context, int type, String adId) {
        AndroidSdk.showToast("ad event " + type + ": " + adId);
        if (AndroidSdk.settings != null) {
            AndroidSdk.settings.onShow(adId, "our", type);
        }
    }
}
