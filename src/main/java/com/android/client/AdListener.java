package com.android.client;

import com.android.appsdk.FileLogger;

/**
 * Listener of the mediation layer's ads. These default handlers only log; subclasses override the
 * ones they need.
 */
public class AdListener {
    public void onAdLoadSuccess() {
        FileLogger.log("onAdLoadSuccess");
    }

    public void onAdLoadFails() {
        FileLogger.log("onAdLoadFails");
    }

    public void onAdShow() {
        FileLogger.log("onAdShow");
    }

    public void onAdShowFails() {
        FileLogger.log("onAdShowFails");
    }

    public void onAdClicked() {
        FileLogger.log("onAdClicked");
    }

    public void onAdClosed() {
        FileLogger.log("onAdClosed");
    }

    public void onAdReward(boolean skipped) {
        FileLogger.log("onAdReward skipped " + skipped);
    }
}
