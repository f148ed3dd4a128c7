/*
 * Contract for one pluggable analytics back end. It is set up once with its api name and config,
 * follows the Activity's resume and pause, and receives payment, subscription and custom events.
 * The track overloads differ only in how an event's extra data is passed.
 */
package com.android.sdk.interfaces;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface IAnalyse {

    void onCreate(Context context, String api, JSONObject config);

    void onResume(Activity activity);

    void onPause(Context context);

    void trackPayment(String value, float amount, String currency);

    void trackPaymentBeforePaid(String value, boolean isGo, float amount, String currency);

    void trackSubscribe(String value, String currency, String orderId, float amount);

    void track(String eventName, String acType);

    void track(String eventName, String acType, String acId, long duration);

    void track(String eventName, Map<String, String> properties, int accumulateValue);

    void track(String eventName, Map<String, Object> properties);

    void track(String eventName);
}
