package com.android.example;

import android.app.Activity;
import android.os.Bundle;

import com.android.client.AndroidSdk;
import com.android.client.LaunchListener;

/**
 * A plain game's activity, the one the splash screen goes on to: it starts the SDK as a game does
 * and prints what the SDK hands back.
 */
public class GameActivity extends Activity implements LaunchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSdk.init(this, new AndroidSdk.Builder().setLaunchListener(this));
        System.out.println("game: coins in the config = " + AndroidSdk.getInt("coins")
                + ", title = " + AndroidSdk.getString("title") + ", user = " + AndroidSdk.getConfig(11));
        AndroidSdk.showBanner("home", 4, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidSdk.onResume(this);
    }

    @Override
    public void onLaunchData(String data) {
        System.out.println("game: launch data " + data);
    }

    @Override
    public void onExtras(String json) {
        System.out.println("game: extras " + json);
    }

    @Override
    public void onReady() {
        System.out.println("game: SDK ready");
    }
}
