package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.android.client.AdListener;
import com.android.common.EventBus;
import com.android.sdk.R;

import org.json.JSONObject;

/**
 * Base for splash ads. The context given to onCreate is the splash activity, and the ad's view goes
 * into its sdk_splash_container. When the ad ends, closed or failed to show, event 0 is posted so
 * the splash screen moves on.
 */
public class BaseSplash extends BaseAd {
    protected ViewGroup container;

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        container = ((Activity) context).findViewById(R.id.sdk_splash_container);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        EventBus.bus().post(0);
    }

    @Override
    public void onAdShowFails(String err) {
        super.onAdShowFails(err);
        EventBus.bus().post(0);
    }
}
