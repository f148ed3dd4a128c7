/*
 * Receives ad lifecycle callbacks and only writes each one to the file log, with the skipped flag
 * included for rewards; nothing else happens.
 */
package com.android.client;

import com.android.appsdk.FileLogger;

public class AdListener2 {
    public void onAdClosed() {
        FileLogger.log("onAdClosed");
    }

    public void onAdReward(boolean skipped) {
        FileLogger.log("onAdReward skipped " + skipped);
    }

    public void onAdClicked() {
        FileLogger.log("onAdClicked");
    }

    public void onAdLoadSuccess() {
        FileLogger.log("load success");
    }

    public void onAdLoadFail() {
        FileLogger.log("load fails");
    }
}
