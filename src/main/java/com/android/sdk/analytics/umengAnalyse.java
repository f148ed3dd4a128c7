/*
 * Forwards analytics events to the Umeng MobclickAgent after the BaseAnalyse hooks have run, using
 * the context the base class keeps. onCreate sets the session and page-collection options once,
 * and each track overload maps to the matching MobclickAgent event call.
 */
package com.android.sdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.android.sdk.base.BaseAnalyse;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.json.JSONObject;

public class umengAnalyse extends BaseAnalyse {

    @Override
    public void onCreate(Context context, String api, JSONObject config) {
        super.onCreate(context, api, config);

        // 40000 ms, a 40-second session continuation window.
        MobclickAgent.setSessionContinueMillis(40000);
        // 页面数据采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    @Override
    public void track(String eventId) {
        super.track(eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void track(String eventId, String value) {
        super.track(eventId, value);
        MobclickAgent.onEvent(context, eventId, value);
    }

    @Override
    public void track(String eventId, String tag, String size, long num) {
        super.track(eventId, tag, size, num);
        // Only eventId and tag reach Umeng; size and num are seen by the base class alone.
        MobclickAgent.onEvent(context, eventId, tag);
    }

    @Override
    public void track(String eventId, Map<String, Object> params) {
        super.track(eventId, params);
        MobclickAgent.onEventObject(context, eventId, params);
    }

    @Override
    public void track(String eventId, Map<String, String> map, int value) {
        super.track(eventId, map, value);
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Manual session calls run only below API 14. On newer devices this class adds nothing to
        // the base lifecycle call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MobclickAgent.onResume(activity);
        }

    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        // Same API 14 cutoff as onResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MobclickAgent.onPause(context);
        }
    }

}
