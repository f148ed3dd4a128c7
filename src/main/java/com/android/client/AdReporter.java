/*
 * Records ad show and click events by writing the name and type to the file log; the event id is
 * not used.
 */
package com.android.client;

import com.android.appsdk.FileLogger;

public class AdReporter {

    public void onShow(String eventId, String name, int type) {
        FileLogger.log("AE#show " + name + " " + type);
    }

    public void onClicked(String eventId, String name, int type) {
        FileLogger.log("AE#clicked " + name + " " + type);
    }
}
