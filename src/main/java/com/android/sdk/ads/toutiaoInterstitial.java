/*
 * Picks the interstitial implementation once, when adHandler is still null. The extras value
 * "type" chooses it: "video" gives toutiaoVideoInterHandler, and any other value, or a missing
 * one, gives toutiaoNativeInterHandler.
 */
package com.android.sdk.ads;

import android.content.Context;

import com.android.client.AdListener;
import com.android.sdk.base.BaseAdProxy;

import org.json.JSONObject;

public class toutiaoInterstitial extends BaseAdProxy {

    @Override
    protected void initHandler(Context context, String platform, String adType, String tag, JSONObject extras, AdListener listener) {
        if (adHandler == null) {
            String type = extras.optString("type", "native");
            if (type.equals("video")) {
                adHandler = new toutiaoVideoInterHandler();
            } else {
                adHandler = new toutiaoNativeInterHandler();
            }
        }
    }
}
