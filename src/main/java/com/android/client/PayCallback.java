package com.android.client;

/**
 * Implemented by the game: init reports onInit, the pay dialog and queryPurchase report the result
 * for a product code.
 */
public interface PayCallback {

    void onInit();

    void onPaySuccess(int code);

    void onPayFail(int code);

    void onPayCancel(int code);
}
