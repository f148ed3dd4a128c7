/*
 * Checks that AnalyseFacade builds a backend for each known api name, skips unknown ones, and
 * forwards track to what it built. Before building, the test installs package com.test and calls
 * FileLogger.checkDebugMode, and the SdkLog line it then looks for proves the track reached
 * umengAnalyse.
 */
package com.android.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.android.appsdk.FileLogger;
import com.android.sdk.Events;
import com.android.sdk.analytics.umengAnalyse;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyseFacadeTest {

    @Test
    public void backendsAreBuiltByNameAndHearTheTracks() throws Exception {
        Activity activity = Events.activity();
        // BaseAnalyse's log is what shows a backend heard the call
        PackageInfo debug = new PackageInfo();
        debug.packageName = "com.test";
        shadowOf(activity.getPackageManager()).installPackage(debug);
        FileLogger.checkDebugMode(activity);

        AnalyseFacade facade = AnalyseFacade.instance();
        // Two entries but one known name: nosuch builds nothing, so one backend remains.
        facade.onCreate(activity, new JSONArray("[{\"api\": \"umeng\"}, {\"api\": \"nosuch\"}]"));
        assertEquals(1, facade.analyses.size());
        assertTrue(facade.analyses.get(0) instanceof umengAnalyse);

        // The expected log line is the backend's class name, then track, then the event name.
        facade.track("level_done");
        assertTrue(ShadowLog.getLogsForTag("SdkLog").stream()
                .anyMatch(log -> log.msg.equals("umengAnalyse track level_done")));
    }
}
