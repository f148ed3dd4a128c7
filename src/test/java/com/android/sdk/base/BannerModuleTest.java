/*
 * Builds BannerModule units from a JSON config and checks what each loads, which ad it offers,
 * where the shown banner sits and how closing reports. module sets the listener before onCreate,
 * so no load callback is missed. Tests idle the main looper after each step because loads, show
 * and close complete there, and several modules may share one Events so their callbacks
 * interleave.
 */
package com.android.sdk.base;

import static com.android.sdk.Events.idle;
import static com.android.sdk.Events.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.sdk.Events;
import com.android.sdk.ads.dfpBanner;
import com.android.sdk.ads.toutiaoBanner;
import com.android.sdk.facade.AdFacade;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Banner units as BannerModule builds them from their config: BaseAdModule, BaseObjFactory,
 * BaseBanner and the four banner adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerModuleTest {

    /**
     * list becomes the array body and more follows it, e.g. list "" with more ", \"cache\": false"
     * gives {"list": [], "cache": false}.
     */
    private static BannerModule module(Activity activity, Events events, String list, String more) throws Exception {
        BannerModule module = new BannerModule();
        module.setAdListener(events);
        module.onCreate(activity, "banner", new JSONObject("{\"list\": [" + list + "]" + more + "}"));
        return module;
    }

    @Test
    public void eachPlatformsBannerShowsAtTheBottomCentreAndCloses() throws Exception {
        Activity activity = Events.activity();
        for (String platform : new String[]{"admob", "dfp", "toutiao", "unity"}) {
            Events events = new Events();
            BannerModule module = module(activity, events, "{\"platform\": \"" + platform + "\", \"id\": \"" + platform + "_b\"}", "");
            // past unityBanner's 10 s check: a loaded banner stays loaded
            idleFor(11000);
            // Exactly one load: no reload or fail arrived in those 11 s.
            assertEquals(platform, "[load]", events.toString());

            View adView = module.showBanner(BannerModule.POS_CENTER_BOTTOM).getAdView();
            idle();
            // The ad view's parent is the popup container added to the decor view and tagged
            // banner.
            View popup = (View) adView.getParent();
            assertEquals("banner", popup.getTag());
            assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) popup.getLayoutParams()).gravity);
            assertSame(activity.getWindow().getDecorView(), popup.getParent());

            // Closed through AdFacade, not the module, which still reaches the banner the module
            // showed.
            AdFacade.instance().closeBanner();
            idle();
            assertNull(adView.getParent());
            assertTrue(platform + events, events.seen.contains("show"));
            // Closed must be last; show may appear more than once before it.
            assertEquals(platform + events, "closed", events.seen.get(events.seen.size() - 1));
        }
    }

    @Test
    public void shownToutiaoBannerKeepsReloadingAfterAFailedReload() throws Exception {
        Events events = new Events();
        BannerModule module = module(Events.activity(), events, "{\"platform\": \"toutiao\", \"id\": \"t_b\"}", "");
        idle();
        toutiaoBanner banner = (toutiaoBanner) module.getAvailableAd();
        module.showBanner(BannerModule.POS_CENTER_BOTTOM);
        idle();
        // An empty unit id makes every later reload fail.
        banner.adId = "";

        // Each 60 s while shown brings one reload; the second window adds another fail, so
        // reloading goes on after a failure.
        idleFor(60000);
        assertEquals("[load, show, fail]", events.toString());
        idleFor(60000);
        assertEquals("[load, show, fail, fail]", events.toString());
        // the SDK answers a load with no ad
        banner.onNativeAdLoad(Collections.emptyList());
        // An empty ad list from the SDK also counts as a failed load.
        assertEquals("[load, show, fail, fail, fail]", events.toString());
        BannerModule.closeBanner();
        idle();
    }

    @Test
    public void postedShowAndCloseKeepTheirBannerWhenALaterCallFindsNone() throws Exception {
        Activity activity = Events.activity();
        Events events = new Events();
        BannerModule first = module(activity, events, "{\"platform\": \"admob\", \"id\": \"a_1\"}", "");
        BannerModule second = module(activity, events, "{\"platform\": \"admob\", \"id\": \"a_2\"}", "");
        // An empty list, so its getBannerView calls find no banner.
        BannerModule empty = module(activity, new Events(), "", "");
        idle();
        View shown = first.showBanner(BannerModule.POS_CENTER_BOTTOM).getAdView();
        // Called while first's show is still posted; the shown banner must still end in the decor
        // view.
        empty.getBannerView();
        idle();
        // Two parents up: the ad view sits in the popup, the popup in the decor view.
        assertSame(activity.getWindow().getDecorView(), shown.getParent().getParent());

        View closed = second.showBanner(BannerModule.POS_CENTER_TOP).getAdView();
        idle();
        BannerModule.closeBanner();
        // Again called after the posted close but before idle runs it.
        empty.getBannerView();
        idle();
        assertNull(closed.getParent());
        assertEquals("[load, load, show, show, closed]", events.toString());
    }

    @Test
    public void moduleSkipsUnknownPlatformsLoadsOnlyWhenCachedAndOffersTheFirstAvailable() throws Exception {
        Activity activity = Events.activity();
        // Four units: an unknown platform, admob with an empty id, dfp d_1 and admob a_2.
        String list = "{\"platform\": \"nosuch\", \"id\": \"x\"}, {\"platform\": \"admob\", \"id\": \"\"},"
                + " {\"platform\": \"dfp\", \"id\": \"d_1\"}, {\"platform\": \"admob\", \"id\": \"a_2\"}";
        Events events = new Events();
        // With cache false nothing loads, so no callbacks and no available ad.
        BannerModule idleModule = module(activity, events, list, ", \"cache\": false");
        idle();
        assertEquals("[]", events.toString());
        assertNull(idleModule.getAvailableAd());

        BannerModule module = module(activity, events, list, "");
        idle();
        // The unknown platform is skipped with no callback; the empty admob id fails and the other
        // two load.
        assertEquals("[fail, load, load]", events.toString());
        BaseAd first = module.getAvailableAd();
        // dfp comes before the loaded admob unit in the list, so it is offered first.
        assertTrue(first instanceof dfpBanner);
    }
}
