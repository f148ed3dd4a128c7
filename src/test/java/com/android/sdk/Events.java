/*
 * Records each AdListener callback as a short word in a shared list, so a test can compare the
 * whole sequence as one string through toString, such as "[load, show, closed]". The static
 * helpers give tests a started activity registered with AppHelper, run the main looper's queued or
 * delayed work, and search a view tree for a TextView by its exact text.
 */
package com.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appsdk.AppHelper;
import com.android.client.AdListener;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Test helper: an AdListener that records its callbacks by name, and the steps every test shares.
 */
public class Events extends AdListener {
    /**
     * Filled in callback order; repeats stay, so two show callbacks appear as two entries.
     */
    public final ArrayList<String> seen = new ArrayList<>();

    @Override public void onAdLoadSuccess() { seen.add("load"); }
    @Override public void onAdLoadFails() { seen.add("fail"); }
    @Override public void onAdShow() { seen.add("show"); }
    @Override public void onAdShowFails() { seen.add("showFail"); }
    @Override public void onAdClicked() { seen.add("click"); }
    @Override public void onAdClosed() { seen.add("closed"); }
    @Override public void onAdReward(boolean skipped) { seen.add("reward " + skipped); }

    @Override
    public String toString() {
        return seen.toString();
    }

    /**
     * A started activity that AppHelper knows, as after AndroidSdk.init.
     */
    public static Activity activity() {
        // Reset before init, so each call starts AppHelper from no context rather than one left by
        // an earlier test.
        AppHelper.getInstance().context = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.init(activity, "android", ".cache");
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by millis and runs the delayed work whose time falls inside that
     * span.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The TextView under root showing text, or null.
     */
    public static TextView find(View root, String text) {
        // Depth-first with children in index order, so the first match wins; the text must be
        // equal, not merely contained.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
