/*
 * Base for every ad placement. It keeps the per-ad configuration and state flags, and turns SDK
 * events into logged callbacks on an AdListener, using the extended tag/type/platform form when
 * the listener is an AdExtendListener. Subclasses call load() as a gate before requesting from
 * their SDK and may start startCheckLoadFailTimer or startCheckShowFailTimer after a request. They
 * report results through the onAd* methods, which clear loading, update availability and cancel
 * the matching timer. show() must run before startCheckShowFailTimer so the timer sees whether
 * onAdShow arrived.
 */
package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.android.client.AdExtendListener;
import com.android.client.AdListener;
import com.android.appsdk.FileLogger;
import com.android.sdk.interfaces.IAd;

import org.json.JSONObject;

public abstract class BaseAd extends AdListener implements IAd {
    protected String platform;
    protected String adType;
    protected String tag;
    protected String adSize;

    protected Context context;
    protected String adId;
    protected boolean isLoading;
    /**
     * isLoading is set by an accepted load and cleared by the load callbacks. isAvailable is
     * cleared by load and failures and set by onAdLoadSuccess.
     */
    protected boolean isAvailable;

    /**
     * Reset by show and the failure and close callbacks, set by onAdShow; the show-failure timer
     * checks it.
     */
    protected boolean hasShown;
    protected JSONObject conf;
    protected AdListener adListener;

    /**
     * Time of the last accepted load. Because it starts at 0, the first load passes the interval
     * check.
     */
    private long lastLoadMillis;
    protected long loadIntervalMillis = 10*1000;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        this.platform = platform;
        this.adType = adType;
        this.tag = tag;
        this.context = context;
        this.conf = conf;
        this.adListener = listener;
        // With no conf, adId and adSize keep their values, which are null on a fresh object.
        if (conf!=null) {
            adId = conf.optString("id");
            adSize = conf.optString("size");
        }
        FileLogger.log(String.format("%s%s: [%s]: [%s] onCreate : %s",platform,adType,tag,getClass().getSimpleName(),adId==null?"":adId));
    }

    @Override
    public boolean load() {
        if (adId==null) {
            onAdLoadFails("id is null");
            return false;
        }

        if (isLoading) return false;
        long nowMillis = System.currentTimeMillis();
        if (nowMillis-lastLoadMillis>loadIntervalMillis) {
            lastLoadMillis = nowMillis;
            isLoading = true;
            isAvailable = false;
            FileLogger.log(String.format("%s%s: [%s]: load : %s",platform,adType,tag,adId==null?"":adId));
            return true;

        }else {
            // Integer division, so the default interval reads "wait 10 seconds".
            onAdLoadFails("load too frequently, please wait "+loadIntervalMillis/1000+" seconds to reload!");
            return  false;
        }
    }

    @Override
    public void show() {
        // Cleared so that a show-failure timer started afterwards waits for a fresh onAdShow.
        hasShown = false;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume(Activity activity) {
        // Keeps the latest resumed activity as the context.
        this.context = activity;
    }

    @Override
    public void onDestroy() {
        // After this, load() reports "id is null" until onCreate runs again.
        conf = null;
        adId = null;
        adSize = null;
        context = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileLogger.log(String.format("%s%s: [%s]: onActivityResult",platform,adType,tag));
    }

    @Override
    public void onAdClicked() {
        FileLogger.log(String.format("%s%s: [%s]: onAdClicked",platform,adType,tag));
        if (adListener!=null) {
            if (adListener instanceof AdExtendListener) {
                AdExtendListener adExtendListener = (AdExtendListener) adListener;
                adExtendListener.onAdClicked(tag,adType,platform);
            }else adListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        FileLogger.log(String.format("%s%s: [%s]: onAdClosed",platform,adType,tag));
        hasShown = false;
        if (adListener!=null) {
            if (adListener instanceof AdExtendListener) {
                AdExtendListener adExtendListener = (AdExtendListener) adListener;
                adExtendListener.onAdClosed(tag,adType,platform);
            }else adListener.onAdClosed();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onAdLoadFails() {
        onAdLoadFails("");
    }

    public void onAdLoadFails(String err) {
        FileLogger.log(String.format("%s%s: [%s]: onAdLoadFails, err = %s",platform,adType,tag, err));
        stopCheckLoadTimer();
        isLoading = false;
        isAvailable = false;
        if (adListener!=null) {
            if (adListener instanceof AdExtendListener) {
                AdExtendListener adExtendListener = (AdExtendListener) adListener;
                adExtendListener.onAdLoadFails(tag,adType,platform);
            }else adListener.onAdLoadFails();
        }
    }

    @Override
    public void onAdLoadSuccess() {
        FileLogger.log(String.format("%s%s: [%s]: onAdLoadSuccess",platform,adType,tag));
        stopCheckLoadTimer();
        isAvailable = true;
        // The listener hears a success only for a pending load, so a repeated ready event just
        // marks the ad available again.
        if (isLoading) {
            isLoading = false;
            if (adListener!=null) {
                if (adListener instanceof AdExtendListener) {
                    AdExtendListener adExtendListener = (AdExtendListener) adListener;
                    adExtendListener.onAdLoadSuccess(tag,adType,platform);
                }else adListener.onAdLoadSuccess();
            }
        }

    }

    @Override
    public void onAdReward(boolean skipped) {
        FileLogger.log(String.format("%s%s: [%s]: onAdReward",platform,adType,tag));
    }

    @Override
    public void onAdShow() {
        FileLogger.log(String.format("%s%s: [%s]: onAdShow",platform,adType,tag));
        stopCheckShowTimer();
        // A shown ad counts as used until the next successful load.
        isAvailable = false;
        hasShown = true;
        if (adListener!=null) {
            if (adListener instanceof AdExtendListener) {
                AdExtendListener adExtendListener = (AdExtendListener) adListener;
                adExtendListener.onAdShow(tag,adType,platform);
            }else adListener.onAdShow();
        }
    }

    @Override
    public void onAdShowFails() {
        onAdShowFails("");
    }

    public void onAdShowFails(String err) {
        FileLogger.log(String.format("%s%s: [%s]: onAdShowFails, err = %s",platform,adType,tag, err));
        stopCheckShowTimer();
        isAvailable = false;
        hasShown = false;
        if (adListener!=null) {
            if (adListener instanceof AdExtendListener) {
                AdExtendListener adExtendListener = (AdExtendListener) adListener;
                adExtendListener.onAdShowFails(tag,adType,platform);
            }else adListener.onAdShowFails();
        }
    }

    private CountDownTimer checkShowFailTimer;
    /**
     * Runs for five seconds and ignores ticks. At the end it reports a show failure unless
     * onAdShow set hasShown in the meantime. It calls the no-argument onAdShowFails, so subclass
     * overrides of that method, such as unityVideo's, run too.
     */
    protected void startCheckShowFailTimer() {
        stopCheckShowTimer();
        checkShowFailTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                try {
                    if (!hasShown) {
                        checkShowFailTimer = null;
                        onAdShowFails();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        checkShowFailTimer.start();
    }
    /**
     * Called by onAdShow and by both show-failure methods, so any show result cancels a pending
     * check.
     */
    private void stopCheckShowTimer() {
        if (checkShowFailTimer!=null) {
            checkShowFailTimer.cancel();
            checkShowFailTimer = null;
        }
    }

    private CountDownTimer checkLoadFailTimer;
    protected void startCheckLoadFailTimer(int seconds) {
        stopCheckLoadTimer();
        // The duration is seconds*1000. At the end the overridable isAvailable() decides, so a
        // subclass that queries its SDK there can avoid the timeout even without onAdLoadSuccess.
        checkLoadFailTimer = new CountDownTimer(seconds*1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    if (!isAvailable()) {
                        checkLoadFailTimer = null;
                        onAdLoadFails("timeout!");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        checkLoadFailTimer.start();
    }
    private void stopCheckLoadTimer() {
        if (checkLoadFailTimer!=null) {
            checkLoadFailTimer.cancel();
            checkLoadFailTimer = null;
        }
    }
}
