package com.android.appsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's string settings, kept in the app's SharedPreferences. init must run before any other
 * call.
 */
public class Preferences {
    private static final Preferences instance = new Preferences();

    private SharedPreferences prefs;

    public static Preferences getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
