package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdListener;

import org.json.JSONObject;

/**
 * An ad that is served by one of several handlers. initHandler picks adHandler from the conf;
 * every IAd call then goes to that handler, which reports to the listener itself.
 */
public abstract class BaseAdProxy extends BaseAd {
    protected BaseAd adHandler;

    /**
     * Sets adHandler. extras is the ad's conf, the same object the handler then gets.
     */
    protected abstract void initHandler(Context context, String platform, String adType, String tag, JSONObject extras, AdListener listener);

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        initHandler(context, platform, adType, tag, conf, listener);
        adHandler.onCreate(context, platform, adType, tag, conf, listener);
    }

    @Override
    public boolean load() {
        return adHandler.load();
    }

    @Override
    public void show() {
        adHandler.show();
    }

    @Override
    public boolean isAvailable() {
        return adHandler.isAvailable();
    }

    @Override
    public void onResume(Activity activity) {
        adHandler.onResume(activity);
    }

    @Override
    public void onPause() {
        adHandler.onPause();
    }

    @Override
    public void onStart() {
        adHandler.onStart();
    }

    @Override
    public void onStop() {
        adHandler.onStop();
    }

    @Override
    public void onDestroy() {
        adHandler.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adHandler.onActivityResult(requestCode, resultCode, data);
    }
}
