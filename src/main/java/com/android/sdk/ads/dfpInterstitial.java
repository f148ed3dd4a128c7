/*
 * Creates the interstitial handler only on first use. Extras type "native" selects
 * dfpNativeInterHandler, and any other or missing type selects the standard dfpInterHandler.
 */
package com.android.sdk.ads;

import android.content.Context;

import com.android.client.AdListener;
import com.android.sdk.base.BaseAdProxy;

import org.json.JSONObject;

public class dfpInterstitial extends BaseAdProxy {

    @Override
    protected void initHandler(Context context, String platform, String adType, String tag, JSONObject extras, AdListener listener) {
        if (adHandler == null) {
            if (extras.optString("type", "").equals("native")) {
                adHandler = new dfpNativeInterHandler();
            } else {
                adHandler = new dfpInterHandler();
            }
        }
    }
}
