package com.android.sdk.a;

import com.android.appsdk.Preferences;

/**
 * The SDK's own values that outlive the process, kept in Preferences.
 */
public class Properties {
    private static final String CONFIG_VERSION = "_sdk_config_ver_";
    private static final Properties instance = new Properties();

    public static Properties prop() {
        return instance;
    }

    /**
     * The ver of the last config that initialized the SDK, 0 before any.
     */
    public int getConfigVersion() {
        return Integer.parseInt(Preferences.getInstance().getString(CONFIG_VERSION, "0"));
    }

    public void setConfigVersion(int ver) {
        Preferences.getInstance().put(CONFIG_VERSION, String.valueOf(ver));
    }
}
