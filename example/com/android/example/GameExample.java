/*
 * Runs the SDK's launch path in Robolectric: SplashActivity starts from a launcher intent, its
 * Skip view is clicked, and the intent the splash starts next builds GameActivity, whose onCreate
 * calls AndroidSdk.init; the SDK's log lines are printed at the end.
 */
package com.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.client.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the SDK in its host, Android under Robolectric: the launcher starts SplashActivity, its
 * splash ad is skipped, and the splash goes on to the game's activity. Prints what the SDK did.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void start() {
        // An installed "com.test" package turns on the SDK's own debug log.
        PackageInfo debug = new PackageInfo();
        debug.packageName = "com.test";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(debug);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume in one call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling runs the work queued on the main thread, so views and activity starts queued
        // there exist before they are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(com.android.sdk.R.id.sdk_splash_container);
        System.out.println("splash: " + container.getChildCount() + " views shown (splash.png and the ad)");

        View skip = find(splash.getWindow().getDecorView(), "Skip");
        System.out.println("splash: skipping the ad");
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The intent the splash passed to startActivity; null if it started none.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash went on to " + next.getComponent().getClassName());
        Robolectric.buildActivity(GameActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkLog")) {
            // Only the first line of each message is printed, which keeps stack traces short.
            System.out.println("SDK: " + item.msg.split("\n")[0]);
        }
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals the given string;
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
