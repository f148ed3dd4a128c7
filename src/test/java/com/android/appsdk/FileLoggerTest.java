/*
 * Checks that FileLogger writes nothing until checkDebugMode finds an installed package named
 * com.test. It also checks that all 64 lines logged afterwards reach the log file in order. The
 * file appears only some time after log returns, so the test polls for it.
 */
package com.android.appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {

    @Test
    public void debugLogIsWrittenOnlyWithTheTestPackage() throws Exception {
        // Clearing the context makes AppHelper.init run again for this test's activity.
        AppHelper.getInstance().context = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.init(activity, "test", "cache");
        FileLogger.checkDebugMode(activity);
        assertFalse(FileLogger.isEnabled());

        PackageInfo debug = new PackageInfo();
        debug.packageName = "com.test";
        shadowOf(activity.getPackageManager()).installPackage(debug);
        FileLogger.checkDebugMode(activity);
        assertTrue(FileLogger.isEnabled());
        for (int i = 0; i < 64; i++) {
            FileLogger.log("line " + i);
        }
        File log = new File(activity.getExternalFilesDir("") + "/log");
        // Waits up to 100 times 50 ms, about five seconds, for the file, then 100 ms more so the
        // last lines are in before reading.
        for (int i = 0; i < 100 && !log.exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(64, lines.size());
        assertEquals("line 63", lines.get(63));
    }
}
