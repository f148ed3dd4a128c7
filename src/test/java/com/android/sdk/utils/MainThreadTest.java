/*
 * Checks three utilities: EventBus delivers posts later on the main looper and only to listeners
 * of that event number, WeakHandler's cancel drops pending and later messages, and
 * CommonUtil.getAssetImage gives null for an asset that is not there.
 */
package com.android.sdk.utils;

import static com.android.sdk.Events.idle;
import static com.android.sdk.Events.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.common.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What SplashActivity rests on: the bus's event 0, its timeout handler and its splash image.
 */
@RunWith(RobolectricTestRunner.class)
public class MainThreadTest {

    @Test
    public void busDeliversLaterAndOnlyToListenersOfThatEvent() {
        List<String> got = new ArrayList<>();
        // Registered for event 7 only; the listener gets the event number and the posted
        // arguments.
        EventBus.bus().register((event, obj) -> got.add(event + " " + Arrays.toString(obj)), 7);
        EventBus.bus().post(8, "other");
        EventBus.bus().post(7, "a", 1);
        // post calls no listener at once; delivery waits for the looper.
        assertTrue(got.isEmpty());
        idle();
        // Event 8 had no listener; event 7 arrives with its arguments a and 1.
        assertEquals(Arrays.asList("7 [a, 1]"), got);
    }

    @Test
    public void cancelledHandlerDeliversNothingMore() {
        List<Integer> got = new ArrayList<>();
        WeakHandler handler = new WeakHandler(msg -> got.add(msg.what));
        handler.sendEmptyMessageDelayed(1, 100);
        handler.sendEmptyMessageDelayed(2, 200);
        // At 150 ms message 1 (due at 100) has run and message 2 (due at 200) is pending.
        idleFor(150);
        handler.cancel();
        // Sent after cancel; neither it nor message 2 arrives, even 1000 ms later.
        handler.sendEmptyMessage(3);
        idleFor(1000);
        assertEquals(Arrays.asList(1), got);
    }

    @Test
    public void missingSplashImageIsNull() {
        Context context = RuntimeEnvironment.getApplication();
        // splash.png exists among the test app's assets, splash.jpg does not.
        assertNotNull(CommonUtil.getAssetImage(context, "splash.png"));
        assertNull(CommonUtil.getAssetImage(context, "splash.jpg"));
    }
}
