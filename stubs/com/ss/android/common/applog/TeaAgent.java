// Stand-in for the toutiao AppLog SDK: records session starts and ends in memory, and holds the record list. Not the real SDK.
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TeaAgent {
    /**
     * Everything the stand-in AppLog was told, oldest first, one line each:
     * "onResume <context class>", "onPause <context class>", "onEventV3 <name> <params json>",
     * "setPurchase ...", "setUpdateLevel <level>". Tests may read and clear it.
     */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private TeaAgent() {
    }

    public static void onResume(Context context) {
        RECORDED.add("onResume " + nameOf(context));
    }

    public static void onPause(Context context) {
        RECORDED.add("onPause " + nameOf(context));
    }

    private static String nameOf(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
