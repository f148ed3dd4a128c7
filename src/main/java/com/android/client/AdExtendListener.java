package com.android.client;

import com.android.appsdk.FileLogger;

/**
 * An AdListener that also hears which ad sent each event. BaseAd calls these instead of the
 * no-argument callbacks, always in the order (tag, adType, platform); by default they only log.
 */
public class AdExtendListener extends AdListener {
    public void onAdLoadSuccess(String tag, String adType, String platform) {
        FileLogger.log(String.format("%s%s: [%s]: onAdLoadSuccess", platform, adType, tag));
    }

    public void onAdLoadFails(String tag, String adType, String platform) {
        FileLogger.log(String.format("%s%s: [%s]: onAdLoadFails", platform, adType, tag));
    }

    public void onAdShow(String tag, String adType, String platform) {
        FileLogger.log(String.format("%s%s: [%s]: onAdShow", platform, adType, tag));
    }

    public void onAdShowFails(String tag, String adType, String platform) {
        FileLogger.log(String.format("%s%s: [%s]: onAdShowFails", platform, adType, tag));
    }

    public void onAdClicked(String tag, String adType, String platform) {
        FileLogger.log(String.format("%s%s: [%s]: onAdClicked", platform, adType, tag));
    }

    public void onAdClosed(String tag, String adType, String platform) {
        FileLogger.log(String.format("%s%s: [%s]: onAdClosed", platform, adType, tag));
    }
}
