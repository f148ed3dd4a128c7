/*
 * Two-way completion signal that tells a caller whether an operation succeeded or failed; neither
 * method carries any data.
 */
package com.android.client;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
