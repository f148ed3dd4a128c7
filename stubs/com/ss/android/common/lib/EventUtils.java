// Stand-in for the toutiao AppLog SDK: records purchases and level changes in memory (in TeaAgent.RECORDED). Not the real SDK.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

public final class EventUtils {
    private EventUtils() {
    }

    public static void setPurchase(String type, String name, String id, int count, String channel,
                                   String currency, boolean success, int amount) {
        TeaAgent.RECORDED.add("setPurchase type=" + type + " name=" + name + " id=" + id + " count=" + count
                + " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
    }

    public static void setUpdateLevel(int level) {
        TeaAgent.RECORDED.add("setUpdateLevel " + level);
    }
}
