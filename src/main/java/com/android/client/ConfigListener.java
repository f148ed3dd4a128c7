package com.android.client;

/**
 * Implemented by the game: gets the server's answer to requestPurchase.
 */
public interface ConfigListener {

    void onResult(int code);

    void onResult(int code, String msg);
}
