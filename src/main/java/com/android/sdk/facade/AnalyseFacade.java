/*
 * Holds one process-wide hub that sends analytics events to a built-in app log library and to a
 * list of pluggable analytics back ends. onCreate builds that list from a JSON array of configs.
 * Most calls report to the built-in library (AppLogNewUtils, TeaAgent or EventUtils) first, then
 * pass the same arguments to every back end in list order. trackPaymentBeforePaid only forwards,
 * and levelUp only reports to the built-in library.
 */
package com.android.sdk.facade;

import android.app.Activity;
import android.content.Context;

import com.android.sdk.base.BaseAnalyse;
import com.android.sdk.base.BaseObjFactory;
import com.android.sdk.interfaces.IAnalyse;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyseFacade {

    /**
     * Stays null until onCreate gets a non-null array; every forwarding loop checks for null
     * before use.
     */
    protected ArrayList<IAnalyse> analyses;
    private static final AnalyseFacade _instance = new AnalyseFacade();

    private AnalyseFacade() {
    }

    public static AnalyseFacade instance() {
        return _instance;
    }

    /**
     * A null array returns early and keeps any list from an earlier call; otherwise a new list
     * replaces the old one. Entries that are not objects, that yield no instance from the factory,
     * or that throw are skipped without stopping the rest.
     */
    public void onCreate(Context context, JSONArray configs) {
        if (configs == null) {
            return;
        }
        analyses = new ArrayList<IAnalyse>();
        for (int i = 0; i < configs.length(); i++) {
            JSONObject platform = configs.optJSONObject(i);
            if (platform == null) {
                continue;
            }
            try {
                // The "api" value selects the back end in the factory; a missing key gives an
                // empty string.
                String api = platform.optString("api");
                BaseAnalyse ia = BaseObjFactory.getInstance()
                        .createAnalyse(context, api, platform);
                if (ia != null) {
                    analyses.add(ia);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void track(String event) {
        AppLogNewUtils.onEventV3(event, new JSONObject());

        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.track(event);
            }
        }
    }


    public void track(String act, String param, String value, long duration) {
        try {
            // Example: track("sdk_splash_show", "platform", "x", 0) sends {"platform": "x",
            // "value": 0}; a param named "value" would be overwritten by duration.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(param, value);
            jsonObject.put("value", duration);
            AppLogNewUtils.onEventV3(act, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Back ends get the raw arguments, not the JSON, and are still called if building the JSON
        // failed.
        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.track(act, param, value, duration);
            }
        }
    }

    public void onResume(Activity activity) {

        TeaAgent.onResume(activity);

        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.onResume(activity);
            }
        }
    }

    public void onPause(Context context) {

        TeaAgent.onPause(context);

        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.onPause(context);
            }
        }
    }

    /**
     * 成功订阅
     */
    public void trackSubscribe(String value, String currency, String orderId, float amount) {
        // The float is truncated to an int for the built-in purchase event, so 4.99 becomes 4;
        // back ends still get the exact float.
        EventUtils.setPurchase(null, null, value, 1, null, null, true, (int) amount);

        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.trackSubscribe(value, currency, orderId, amount);
            }
        }
    }

    /**
     * 成功支付
     */
    public void trackPayment(String itemCategory, float price, String itemId) {
        // Same int truncation of price as in trackSubscribe.
        EventUtils.setPurchase(null, null, itemCategory, 1, null, null, true, (int) price);

        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.trackPayment(itemCategory, price, itemId);
            }
        }
    }

    /**
     * 去支付
     */
    public void trackPaymentBeforePaid(String itemCategory, boolean payment, float price, String itemId) {
        // No built-in purchase event here; only the back ends hear about this step.
        if (analyses != null && analyses.size() > 0) {
            for (IAnalyse ia : analyses) {
                ia.trackPaymentBeforePaid(itemCategory, payment, price, itemId);
            }
        }
    }

    public void levelUp(int level) {
        // Only the built-in library records level changes; the back ends are not told.
        EventUtils.setUpdateLevel(level);
    }
}
