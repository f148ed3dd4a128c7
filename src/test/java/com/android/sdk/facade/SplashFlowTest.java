/*
 * Launches SplashActivity under Robolectric and checks how it leaves for the next activity: after
 * a shown ad's Skip, or after 3 s with no ad, and only once per splash. showSplash with a tag and
 * a class starts a splash and sets where it goes, and the @After call with nulls clears that for
 * the next test. The last test drives AdFacade's splash config directly: kept across a null
 * onCreate, cleared by an empty one, failing a load for an empty unit id.
 */
package com.android.sdk.facade;

import static com.android.sdk.Events.find;
import static com.android.sdk.Events.idle;
import static com.android.sdk.Events.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.android.client.SplashActivity;
import com.android.sdk.Events;
import com.android.sdk.R;
import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash screen as Android starts it, with default.json's ads: AdFacade, SplashModule,
 * toutiaoSplash and BaseSplash's end event.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * Where a splash goes when no class was given.
     */
    private static final String GAME = "com.android.example.GameActivity";

    @After
    public void forgetTag() {
        SplashActivity.showSplash(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void splashAdShowsIsTrackedAndItsSkipLeavesToTheGameOnce() {
        // RECORDED is static, so it is cleared to check only this launch's events.
        TeaAgent.RECORDED.clear();
        ActivityController<SplashActivity> launched = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = launched.get();
        idle();

        FrameLayout container = splash.findViewById(R.id.sdk_splash_container);
        // splash.png while loading, then the ad's view over it
        assertEquals(2, container.getChildCount());
        // The show is tracked with platform toutiao and value 0.
        assertTrue(TeaAgent.RECORDED.contains("onEventV3 sdk_splash_show {\"platform\":\"toutiao\",\"value\":0}"));
        // 4 s is past the 3 s wait, yet with a shown ad nothing has started.
        idleFor(4000);
        assertNull("a shown ad holds the splash past 3 s", shadowOf(splash).getNextStartedActivity());

        find(container, "Skip").performClick();
        idle();
        // Skip starts the game and finishes this splash.
        assertEquals(GAME, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later splash from the game: only it leaves, once; the finished one stays gone.
        launched.pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        // Target class Activity, so this splash's start is told apart from GAME.
        SplashActivity.showSplash(app, "sdk_splash", Activity.class);
        // Built from the intent showSplash started, as Android would launch it.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        idle();
        find(later.findViewById(R.id.sdk_splash_container), "Skip").performClick();
        idle();
        assertEquals(Activity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // Only the later splash started anything; the finished first one did not leave again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashWithoutAnAdLeavesAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // An unknown tag has no ad config, so the splash just waits out its time.
        SplashActivity.showSplash(app, "no_such_tag", null);
        Intent launch = shadowOf(app).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // 2900 then 100 ms brings the clock to exactly 3000 ms, when the splash leaves.
        idleFor(2900);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertEquals(GAME, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Back within the 3 s: the splash that was left starts nothing.
        Robolectric.buildActivity(SplashActivity.class, launch).setup().pause().stop().destroy();
        // That splash was destroyed before its 3 s, so 4 s later nothing has started.
        idleFor(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adConfigIsKeptAcrossNullAndAnEmptyUnitIdFailsToLoad() throws Exception {
        Activity activity = Events.activity();
        // Gives the activity the splash layout's views before initSplashAds.
        activity.setContentView(R.layout.activity_splash);
        AdFacade facade = AdFacade.instance();
        facade.onCreate(new JSONObject("{\"splash\": {\"first\": {\"list\": [{\"platform\": \"toutiao\", \"id\": \"\"}]},"
                + " \"second\": {\"list\": []}}}"));
        // null keeps the config set just before, so the auto tag is still first.
        facade.onCreate(null);
        assertEquals("first", facade.getAutoSplashAdTag());

        Events unbuilt = new Events();
        // Before initSplashAds no splash ad exists for the tag, so the load fails at once, with no
        // idle.
        facade.loadSplashAd("first", unbuilt);
        assertEquals("[fail]", unbuilt.toString());

        facade.initSplashAds(activity);
        Events events = new Events();
        // Now built, but with an empty unit id, so the load fails once the looper runs.
        facade.loadSplashAd("first", events);
        idle();
        assertEquals("[fail]", events.toString());

        // An empty object, unlike null, replaces the config and leaves no auto tag.
        facade.onCreate(new JSONObject("{}"));
        assertNull(facade.getAutoSplashAdTag());
    }
}
