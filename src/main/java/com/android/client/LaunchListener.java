package com.android.client;

/**
 * Implemented by the game: init hands it the launch data, the launch intent's extras as JSON,
 * then ready.
 */
public interface LaunchListener {

    void onLaunchData(String data);

    void onExtras(String json);

    void onReady();
}
