/*
 * Drives each platform's video, interstitial and native adapters through IAd and checks the
 * callback sequence each reports to an Events listener. Most tests go through shown, which loads
 * and shows with looper idles between the steps, then close the latest dialog or tap a view and
 * compare the recorded list. Two tests build a native interstitial handler or a layout's wrapper
 * view directly, to reach an ad with no images and a wrapper that takes its children's taps.
 */
package com.android.sdk.ads;

import static com.android.sdk.Events.find;
import static com.android.sdk.Events.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdk.Events;
import com.android.sdk.R;
import com.android.sdk.base.BaseObjFactory;
import com.android.sdk.base.NativeInterClickView;
import com.android.sdk.interfaces.IAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * The video, interstitial and native adapters through IAd, built by name as a module builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Events.activity();
    }

    /**
     * Built, loaded (isAvailable starts Unity's readiness) and, on success, shown.
     */
    private IAd shown(String platform, String adType, String conf, Events events) throws Exception {
        IAd ad = BaseObjFactory.getInstance().createAd(activity, platform, adType, adType, new JSONObject(conf), events);
        ad.load();
        ad.isAvailable();
        // Runs what load posted to the main looper before show is called.
        idle();
        ad.show();
        idle();
        return ad;
    }

    private static Dialog closeDialog() {
        // The dialog the last show opened; dismissing it is how these tests close an interstitial,
        // and idle runs the dismiss callbacks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle();
        return dialog;
    }

    @Test
    public void eachVideoRewardsTheListenerWhenClosed() throws Exception {
        // A fresh Events per platform, so each sequence is checked alone, and the assert message
        // names the platform that failed.
        for (String platform : new String[]{"admob", "dfp", "toutiao", "unity"}) {
            Events events = new Events();
            shown(platform, "Video", "{\"id\": \"" + platform + "_v\"}", events);
            // The Close control of the full-screen video dialog; a close without a skip reports
            // reward false before closed.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
            idle();
            assertEquals(platform, "[load, show, reward false, closed]", events.toString());
        }
    }

    @Test
    public void skippedVideosReportTheRewardAsSkipped() throws Exception {
        Events toutiao = new Events();
        toutiaoVideo video = (toutiaoVideo) shown("toutiao", "Video", "{\"id\": \"t_v\"}", toutiao);
        // as the SDK reports a skip: no verified reward before the close
        video.onSkippedVideo();
        video.onAdClose();
        assertEquals("[load, show, reward true, closed]", toutiao.toString());

        Events unity = new Events();
        shown("unity", "Video", "{\"id\": \"u_v\"}", unity);
        // Calls the listener unityListener holds directly, as Unity would report a skipped finish
        // for unit u_v.
        unityListener.listener().onUnityAdsFinish("u_v", UnityAds.FinishState.SKIPPED);
        assertEquals("[load, show, reward true, closed]", unity.toString());
    }

    @Test
    public void eachInterstitialShowsAndReportsItsClose() throws Exception {
        // Each pair is a platform and the config's type; an empty type is the platform's plain
        // interstitial.
        String[][] cases = {{"admob", ""}, {"admob", "native"}, {"dfp", ""}, {"dfp", "native"},
                {"toutiao", "video"}, {"toutiao", "feed"}, {"toutiao", "native"}, {"unity", ""}};
        for (String[] c : cases) {
            Events events = new Events();
            shown(c[0], "Interstitial", "{\"id\": \"" + c[0] + "_i\", \"type\": \"" + c[1] + "\"}", events);
            // The sequence must be load, one or more show, then closed: "[load, show, show,
            // closed]" matches, "[load, closed]" does not.
            closeDialog();
            // admob and dfp report opened and impression as two shows
            assertTrue(c[0] + c[1] + events, events.toString().matches("\\[load, (show, )+closed\\]"));
        }
    }

    @Test
    public void nativeInterstitialClickReportsAndClosesIt() throws Exception {
        // Either way the dialog must end dismissed with exactly one click between show and closed.
        for (String percent : new String[]{"0", "100"}) {
            Events events = new Events();
            shown("toutiao", "Interstitial", "{\"id\": \"t_i\", \"type\": \"native\", \"click_percent\": " + percent + "}", events);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's title view holds the ad's title, here the unit id and index 0.
            assertEquals("Ad t_i #0", ((TextView) dialog.findViewById(R.id.native_inter_title)).getText().toString());
            // 0: only the button counts; 100: the whole wrapper does
            dialog.findViewById(percent.equals("0") ? R.id.native_inter_btn : R.id.wrap_container).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertEquals(percent, "[load, show, click, closed]", events.toString());
        }
    }

    @Test
    public void nativeInterstitialOfAnAdWithoutImagesShows() throws Exception {
        Events events = new Events();
        // Built by hand rather than by the factory, so the load result can be a UnifiedNativeAd
        // whose getImages is empty.
        admobNativeInterHandler handler = new admobNativeInterHandler();
        handler.onCreate(activity, "admob", "Interstitial", "i", new JSONObject("{\"id\": \"a_i\"}"), events);
        handler.onAdLoadSuccess(new UnifiedNativeAd("a_i", null) {
            @Override
            public List<NativeAd.Image> getImages() {
                return Collections.emptyList();
            }
        });
        handler.show();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only show: load success was handed to the handler directly, so no load callback reached
        // Events.
        assertEquals("[show]", events.toString());
    }

    @Test
    public void wrapperThatRefusesClicksTakesTheTapsOfItsViews() {
        // Inflated with no parent, then added to the content view so it is laid out and has a
        // window position for tap.
        View root = activity.getLayoutInflater().inflate(R.layout.layout_native_inter, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root);
        idle();
        NativeInterClickView wrapper = root.findViewById(R.id.wrap_container);
        final Events events = new Events();
        View button = wrapper.findViewById(R.id.native_inter_btn);
        // This listener would record click; the expected "[closed]" shows it never ran.
        button.setOnClickListener(v -> events.onAdClicked());
        wrapper.setOnClick(new NativeInterClickView.OnClickListener() {
            @Override
            public void clickView() {
                events.onAdClosed();
            }

            @Override
            public boolean canClick() {
                // Refusing here is the case under test: the wrapper then handles the tap itself
                // through clickView.
                return false;
            }
        });
        // the tap lands on the button, but the wrapper takes it
        tap(button);
        idle();
        assertEquals("[closed]", events.toString());
    }

    /**
     * A real touch, down and up, dispatched from the window's root as Android does.
     */
    private static void tap(View view) {
        // Window coordinates of the view's top-left corner; the +1 on each axis puts the touch
        // just inside it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and have metaState 0; dispatching from the root lets a
            // parent such as the wrapper intercept before the button sees it.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0));
        }
    }

    @Test
    public void nativeAdsDrawOneLoadedAdPerShow() throws Exception {
        Events events = new Events();
        // count 2 loads two ads; each show takes the next, so the third show has none left and
        // reports showFail.
        IAd ad = shown("toutiao", "Native", "{\"id\": \"n1\", \"count\": 2}", events);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's last child is the view the latest show added.
        View first = decor.getChildAt(decor.getChildCount() - 1);
        assertNotNull(find(first, "Ad n1 #0"));
        ad.show();
        assertNotNull(find(decor.getChildAt(decor.getChildCount() - 1), "Ad n1 #1"));
        ad.show();
        // The first shown ad's button still reports a click after the later shows.
        find(first, "Open ad #0").performClick();
        assertEquals("[load, show, show, showFail, click]", events.toString());

        Events admob = new Events();
        // The admob native view shows the unit id with no index.
        shown("admob", "Native", "{\"id\": \"a_n\"}", admob);
        assertNotNull(find(decor.getChildAt(decor.getChildCount() - 1), "Ad a_n"));
        assertEquals("[load, show]", admob.toString());
    }
}
