package com.android.sdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdListener;

import org.json.JSONObject;

/**
 * One ad unit on one platform. onCreate gets the platform, type, tag, config and the listener; the
 * lifecycle calls follow the host Activity.
 */
public interface IAd {

    void onCreate(Context context, String platform, String adType,
                  String tag, JSONObject conf, AdListener listener);

    /**
     * preload and prepare.
     */
    boolean load();

    /**
     * show ad.
     */
    void show();

    /**
     * whether the ad is ready to show.
     */
    boolean isAvailable();

    void onResume(Activity activity);

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String getAdType();

    String getPlatform();
}
