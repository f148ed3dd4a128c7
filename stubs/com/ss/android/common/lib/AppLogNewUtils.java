// Stand-in for the toutiao AppLog SDK: records events in memory (in TeaAgent.RECORDED). Not the real SDK.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

public final class AppLogNewUtils {
    private AppLogNewUtils() {
    }

    public static void onEventV3(String event, JSONObject params) {
        TeaAgent.RECORDED.add("onEventV3 " + event + " " + (params == null ? "{}" : params.toString()));
    }
}
