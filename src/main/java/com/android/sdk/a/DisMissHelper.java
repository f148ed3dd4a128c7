package com.android.sdk.a;

import android.app.Dialog;
import android.content.Context;

/**
 * Closes the full-screen native interstitial that is showing, the one BaseNativeInterstitial
 * last handed to setShowing.
 */
public class DisMissHelper {
    private static Dialog showing;

    public static void setShowing(Dialog dialog) {
        showing = dialog;
    }

    /**
     * Does nothing when no full-screen ad is showing.
     */
    public static void closeActivity(Context context) {
        Dialog dialog = showing;
        showing = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
