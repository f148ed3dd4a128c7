/*
 * Writes one FileLogger line for each IAnalyse call, starting with the runtime subclass's simple
 * name so that lines from different backends can be told apart. onCreate keeps the context for
 * subclasses and has to run before any code that reads it. Every other method ignores state and
 * only formats its arguments, so calling it in any order, or repeating a call, is harmless here.
 */
package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.android.appsdk.FileLogger;
import com.android.sdk.interfaces.IAnalyse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base for analytics backends. Each call only logs; subclasses call super and then send the event
 * to their backend.
 */
public class BaseAnalyse implements IAnalyse {
    /**
     * Null until onCreate runs; the context that onPause receives is only a parameter and never
     * replaces this one.
     */
    protected Context context;

    @Override
    public void onCreate(Context context, String api, JSONObject config) {
        this.context = context;
        // Only api is logged; config is neither read nor kept here, so each subclass has to take
        // its own settings from it.
        FileLogger.log(getClass().getSimpleName() + " onCreate " + api);
    }

    @Override
    public void onResume(Activity activity) {
        FileLogger.log(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause(Context context) {
        FileLogger.log(getClass().getSimpleName() + " onPause");
    }

    @Override
    public void trackPayment(String value, float amount, String currency) {
        // The float goes through string concatenation, so an amount of 1.99f is logged as "1.99"
        // and 5f as "5.0".
        FileLogger.log(getClass().getSimpleName() + " trackPayment " + value + " " + amount + " " + currency);
    }

    @Override
    public void trackPaymentBeforePaid(String value, boolean isGo, float amount, String currency) {
        // isGo is logged as the word true or false, between the value and the amount.
        FileLogger.log(getClass().getSimpleName() + " trackPaymentBeforePaid " + value + " " + isGo + " " + amount + " " + currency);
    }

    @Override
    public void trackSubscribe(String value, String currency, String orderId, float amount) {
        FileLogger.log(getClass().getSimpleName() + " trackSubscribe " + value + " " + currency + " " + orderId + " " + amount);
    }

    @Override
    public void track(String eventName, String acType) {
        FileLogger.log(getClass().getSimpleName() + " track " + eventName + " " + acType);
    }

    @Override
    public void track(String eventName, String acType, String acId, long duration) {
        FileLogger.log(getClass().getSimpleName() + " track " + eventName + " " + acType + " " + acId + " " + duration);
    }

    /**
     * properties is logged through its toString, so a HashMap holding level 3 gives {level=3}; a
     * null map is logged as "null".
     */
    @Override
    public void track(String eventName, Map<String, String> properties, int accumulateValue) {
        FileLogger.log(getClass().getSimpleName() + " track " + eventName + " " + properties + " " + accumulateValue);
    }

    @Override
    public void track(String eventName, Map<String, Object> properties) {
        FileLogger.log(getClass().getSimpleName() + " track " + eventName + " " + properties);
    }

    @Override
    public void track(String eventName) {
        FileLogger.log(getClass().getSimpleName() + " track " + eventName);
    }
}
