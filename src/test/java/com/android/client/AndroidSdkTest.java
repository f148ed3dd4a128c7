/*
 * Drives the client API end to end under Robolectric, with this class as launch, pay, social and
 * config listener. Each callback is recorded as a short string in events, and the tests check
 * their order. Init alone adds four entries, so most checks look at events from index 4 on.
 * Dialogs, toasts and banners appear only after the main looper runs, so tests call idle() before
 * inspecting them. Server-backed purchase results arrive later and are awaited with waitFor.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appsdk.AppHelper;
import com.android.appsdk.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.RequestServer;

/**
 * The test-mode client API as a game drives it: init with a builder whose listeners are this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidSdkTest implements LaunchListener, PayCallback, SocialHandler, ConfigListener {
    /**
     * Synchronized because purchase results are awaited by polling its size while they are added
     * later, possibly from another thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;

    @Before
    public void start() {
        // Each test is a new process: AppHelper initializes again with this test's application.
        AppHelper.getInstance().context = null;
        // The extra from=push is what init reports to onExtras as a JSON object.
        activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("from", "push")).setup().get();
        AndroidSdk.init(activity, new AndroidSdk.Builder().setLaunchListener(this).setPayCallback(this)
                .setSocialHandler(this).setConfigListener(this));
    }

    @Test
    public void initHandsOnLaunchDataExtrasAndReady() {
        // Init reports in a fixed order: onInit, then launch data from the default config, then
        // the activity's intent extras as JSON, then onReady.
        assertEquals(Arrays.asList("init", "data {\"level\":1,\"coins\":100}", "extras {\"from\":\"push\"}", "ready"), events);
    }

    @Test
    public void configValuesComeFromDefaultJson() {
        // Each typed getter reads a key of the default JSON config; the long is compared exactly
        // and the double within 1e-9.
        assertEquals(100, AndroidSdk.getInt("coins"));
        assertEquals(0.99, AndroidSdk.getDouble("price"), 1e-9);
        assertEquals(1893456000000L, AndroidSdk.getLong("deadline"));
        assertTrue(AndroidSdk.getBoolean("music"));
        assertEquals("Back end", AndroidSdk.getString("title"));
        assertEquals("{\"level\":1,\"coins\":100}", AndroidSdk.getLaunchData());
        // getConfig takes an integer selector; selectors 1, 3 and 10 yield these strings, and 12
        // yields an empty string rather than null.
        assertEquals("1001", AndroidSdk.getConfig(1));
        assertEquals("1", AndroidSdk.getConfig(3));
        assertEquals("com.android.sdk", AndroidSdk.getConfig(10));
        assertEquals("", AndroidSdk.getConfig(12));
        // Selector 11 yields an id that is saved in Preferences under the given key, so a second
        // read returns the same value.
        String uuid = AndroidSdk.getConfig(11);
        assertEquals(uuid, Preferences.getInstance().getString("_ANDROID_*****_UUID_", null));
        assertEquals(uuid, AndroidSdk.getConfig(11));
    }

    @Test
    public void rewardAdLoadsThenItsOverlayReportsRewardAndClose() {
        // A load only fires onAdLoadSuccess on the listener, which later shows up as the first of
        // the three ad entries.
        AndroidSdk.loadRewardAd("level_end", listener());
        idle();
        // A load shows nothing.
        assertNull(ShadowDialog.getLatestDialog());

        // Showing opens the test overlay as a dialog; tapping its close text gives reward false
        // and then closed.
        AndroidSdk.showRewardAd("revive", listener());
        idle();
        // The first isRewardReady after a show reports false and the next reports true; these
        // asserts fix that sequence.
        assertFalse(AndroidSdk.isRewardReady("revive"));
        assertTrue(AndroidSdk.isRewardReady("revive"));
        Dialog video = ShadowDialog.getLatestDialog();
        findText(video.getWindow().getDecorView(), "close").performClick();
        idle();
        assertEquals(Arrays.asList("loaded", "reward false", "closed"), events.subList(4, events.size()));

        // A click on the overlay dismisses it without a reward.
        AndroidSdk.showRewardAd("revive", listener());
        idle();
        Dialog clicked = ShadowDialog.getLatestDialog();
        ((View) findText(clicked.getWindow().getDecorView(), "Video AD Test: \nrevive").getParent()).performClick();
        idle();
        assertFalse(clicked.isShowing());
        // 4 init entries plus loaded, reward and closed from the first round make 7, so the
        // clicked overlay added nothing.
        assertEquals(7, events.size());
    }

    @Test
    public void payDialogButtonsReportAndQueryAnswersFromThem() {
        // Positive reports paid, neutral reports failed, negative reports cancelled.
        // queryPurchaseDefault answers with the result the dialog last gave for that code, so paid
        // 7 and failed 7 each appear twice.
        pay(7, AlertDialog.BUTTON_POSITIVE);
        AndroidSdk.queryPurchaseDefault(7);
        pay(7, AlertDialog.BUTTON_NEUTRAL);
        AndroidSdk.queryPurchaseDefault(7);
        pay(8, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("paid 7", "paid 7", "failed 7", "failed 7", "cancelled 8"), events.subList(4, events.size()));
    }

    @Test
    public void socialCallsReportLoginFriendsAndChecks() throws Exception {
        // login reports onLogin(true) and then a friends list, so they sit at indexes 4 and 5; the
        // list holds four entries.
        AndroidSdk.login();
        assertEquals("login true", events.get(4));
        assertEquals(4, new JSONArray(events.get(5).substring("friends ".length())).length());
        assertEquals("Me is me", new JSONObject(AndroidSdk.getFakeUser()).getString("name"));
        assertTrue(AndroidSdk.isLoggedInWithLog());
        AndroidSdk.logoutUser();
        assertFalse(AndroidSdk.isLoggedInWithLog());

        // After the logout, checkLoginThen fails and loginWithCallback succeeds, so the following
        // checkLoginThenLong succeeds with the user logged in again.
        AndroidSdk.checkLoginThen("play", 1, result("check"));
        AndroidSdk.loginWithCallback(result("login"));
        AndroidSdk.checkLoginThenLong("play", 2L, result("check"));
        AndroidSdk.like();
        AndroidSdk.invite();
        assertEquals(Arrays.asList("check failure", "login success", "check success", "like true", "invite true"),
                events.subList(6, events.size()));

        // A builder without a social handler: the calls still answer, with no one to tell.
        AndroidSdk.init(activity, new AndroidSdk.Builder());
        AndroidSdk.like();
        AndroidSdk.invite();
        AndroidSdk.login();
        AndroidSdk.sendChallenge("mail", "beat 42");
        // login still logs the user in although no handler is told.
        assertTrue(AndroidSdk.isLoggedInWithLog());
        // 4 init entries, 2 from login and 5 from the calls above make 11, so nothing was added
        // after the re-init.
        assertEquals(11, events.size());
    }

    @Test
    public void nativeBannerShowsTaggedViewsAtItsPosition() {
        // The banner view is added to the decor with tag native_banner_ plus the banner tag. Its
        // parts carry the tags ad_title, ad_action, ad_icon and ad_image.
        AndroidSdk.showNativeBanner("home", 4, 0, "banner");
        idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View banner = decor.findViewWithTag("native_banner_home");
        assertEquals("Title Here", ((TextView) banner.findViewWithTag("ad_title")).getText().toString());
        assertEquals("Install Go", ((TextView) banner.findViewWithTag("ad_action")).getText().toString());
        assertNotNull(banner.findViewWithTag("ad_icon"));
        assertNotNull(banner.findViewWithTag("ad_image"));

        // removeNativeBanner takes the home banner away, and a style name that does not resolve
        // shows no banner for shop.
        AndroidSdk.removeNativeBanner("home");
        AndroidSdk.showNativeBanner("shop", 4, 0, "no such style");
        idle();
        assertNull(decor.findViewWithTag("native_banner_home"));
        assertNull(decor.findViewWithTag("native_banner_shop"));
    }

    @Test
    public void queryValueAndRequestPurchaseAskTheServerAfterALaterSplash() throws Exception {
        // A later splash starts the SDK again and keeps the game's builder without calling it.
        AndroidSdk.onCreate(activity);
        // RequestServer listens on the fixed port 18080. put stores a key's value for queryValue,
        // and markPaid changes a product so the next purchase result has no message.
        RequestServer server = new RequestServer(18080);
        try {
            server.put("gift", "coins");
            // queryValue answers before it returns: the stored value, or null for a key the server
            // lacks.
            assertEquals("coins", AndroidSdk.queryValue("gift"));
            assertNull(AndroidSdk.queryValue("missing"));

            // The result arrives only some time after requestPurchase returns, so waitFor polls
            // until events reaches the expected size.
            AndroidSdk.requestPurchase(5, "gems");
            waitFor(5);
            // Before markPaid the result comes with the message unpaid, which selects the
            // two-argument onResult.
            assertEquals("result 5 unpaid", events.get(4));
            server.markPaid("gems");
            AndroidSdk.requestPurchase(5, "gems");
            waitFor(6);
            assertEquals("result 5", events.get(5));
        } finally {
            server.stop();
        }
    }

    @Test
    public void fakeJsonParses() throws Exception {
        // buildFakeJson yields a JSON object of 41 top-level entries, and the entry keyed 40 has a
        // value field.
        JSONObject json = new JSONObject(AndroidSdk.buildFakeJson());
        assertEquals(41, json.length());
        assertTrue(json.getJSONObject("40").has("value"));
    }

    @Test
    public void trackingAndPushShowWhatTheyGot() {
        // Each call shows a toast that spells out its arguments, visible only after idle().
        AndroidSdk.trackEvent("level", "start", "1", 3);
        idle();
        assertEquals("track: level action: start label 1 value 3", ShadowToast.getTextOfLatestToast());
        AndroidSdk.pushNotification("m", "Daily", "Come back", 60, 1, true, "bell", "ext");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("push title Daily\ncontent Come back"));
        AndroidSdk.sendBannerEvent("b1");
        idle();
        assertEquals("ad event 5: b1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksAndDialogsReachAndroid() {
        // openLink starts an ACTION_VIEW intent with the url as its data.
        AndroidSdk.openLink("https://example.org/page");
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/page", view.getDataString());

        AndroidSdk.showAlert("Note", "Saved");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // md5 returns the lowercase hex digest; this is the standard MD5 of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppHelper.md5("abc"));

        // shareText starts a chooser whose wrapped intent carries the text as EXTRA_TEXT.
        AppHelper.shareText("I scored 42");
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("Nice play share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("I scored 42", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aesRoundTripsWithTheKeyOfTheSignature() {
        // Without a package signature, encryptAes returns null.
        assertNull(AndroidSdk.encryptAes("coins=100"));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.android.sdk").signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // Init runs again so the signature set above is picked up; after that the round trip hides
        // the text and restores it.
        AndroidSdk.init(activity, null);
        String sealed = AndroidSdk.encryptAes("coins=100");
        assertFalse(sealed.contains("coins"));
        assertEquals("coins=100", AndroidSdk.decryptAes(sealed));
    }

    /**
     * Opens the pay dialog for code, idles so it shows, presses the given button, then idles again
     * so the pay callback runs.
     */
    private void pay(int code, int button) {
        AndroidSdk.showPay(code);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Ad listener that records only closed, reward and load success.
     */
    private AdListener2 listener() {
        return new AdListener2() {
            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdReward(boolean skipped) {
                events.add("reward " + skipped);
            }

            @Override
            public void onAdLoadSuccess() {
                events.add("loaded");
            }
        };
    }

    /**
     * Records name plus success or failure, so checks can tell which call answered.
     */
    private ResultCallback result(final String name) {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                events.add(name + " success");
            }

            @Override
            public void onFailure() {
                events.add(name + " failure");
            }
        };
    }

    /**
     * Polls up to 100 times every 50 ms, about five seconds, and returns quietly on timeout so the
     * next assert reports the failure.
     */
    private void waitFor(int size) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < size; i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Runs the tasks queued on the main looper so posted dialogs, toasts and callbacks take effect
     * before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, children in index
     * order; null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each listener method appends a short line in a fixed format, and the asserts compare against
     * these exact strings.
     */
    @Override
    public void onLaunchData(String data) {
        events.add("data " + data);
    }

    @Override
    public void onExtras(String json) {
        events.add("extras " + json);
    }

    @Override
    public void onReady() {
        events.add("ready");
    }

    @Override
    public void onInit() {
        events.add("init");
    }

    @Override
    public void onPaySuccess(int code) {
        events.add("paid " + code);
    }

    @Override
    public void onPayFail(int code) {
        events.add("failed " + code);
    }

    @Override
    public void onPayCancel(int code) {
        events.add("cancelled " + code);
    }

    @Override
    public void onLike(boolean success) {
        events.add("like " + success);
    }

    @Override
    public void onInvite(boolean success) {
        events.add("invite " + success);
    }

    @Override
    public void onLogin(boolean success) {
        events.add("login " + success);
    }

    @Override
    public void onFriends(String friends) {
        events.add("friends " + friends);
    }

    @Override
    public void onChallenge(int result) {
        events.add("challenge " + result);
    }

    @Override
    public void onResult(int code) {
        events.add("result " + code);
    }

    @Override
    public void onResult(int code, String msg) {
        events.add("result " + code + " " + msg);
    }
}
