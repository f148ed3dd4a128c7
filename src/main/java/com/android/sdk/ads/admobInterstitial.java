/*
 * Creates the interstitial handler only once. Extras with type "native" get an
 * admobNativeInterHandler, any other or missing type gets the standard admobInterHandler, and
 * later calls keep the existing handler.
 */
package com.android.sdk.ads;

import android.content.Context;

import com.android.client.AdListener;
import com.android.sdk.base.BaseAdProxy;

import org.json.JSONObject;

public class admobInterstitial extends BaseAdProxy {

    @Override
    protected void initHandler(Context context, String platform, String adType, String tag, JSONObject extras, AdListener listener) {
        if (adHandler == null) {
            if (extras.optString("type", "").equals("native")) {
                adHandler = new admobNativeInterHandler();
            } else {
                adHandler = new admobInterHandler();
            }
        }
    }
}
