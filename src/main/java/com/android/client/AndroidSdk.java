/*
 * Gives games one static entry point whose ad, analytics, social and payment calls are mostly
 * simulated: they show toasts, dialogs or placeholder views on the current activity and fire the
 * matching listener callbacks. init must run first, since it loads DefaultConfig, stores the
 * activity in activityRef, derives the AES key from the app's signature and hands launch data,
 * intent extras and readiness to the LaunchListener. UI work is passed to AppHelper.postToMain,
 * and most of it is skipped when activityRef no longer holds an activity. Login flags, purchased
 * codes, the reward flag, the current toast and the banner animator live in static fields shared
 * by every caller.
 */
package com.android.client;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.appsdk.AppHelper;
import com.android.appsdk.FileLogger;
import com.android.appsdk.RequestClient;
import com.android.sdk.a.Properties;
import com.android.sdk.facade.AdFacade;
import com.android.sdk.facade.AnalyseFacade;
import com.android.sdk.utils.RemoteConfig;

/**
 * Every member is static, so all callers in the process share one SDK state.
 */
public class AndroidSdk {

    /**
     * Taken from the builder in init; like, invite, login and sendChallenge report to it only when
     * it is non-null.
     */
    static SocialHandler socialHandler;
    /**
     * The builder last given to init; onCreate keeps it across its own builderless init, and
     * requestPurchase reads configListener from it when a server answer arrives.
     */
    static Builder options;
    /**
     * Hears onShow and onClicked for each simulated ad with a type number: 1 for the interstitial,
     * 2 for the reward video, 3 for the banner and 5 for native banners; init replaces it whenever
     * a builder is given.
     */
    static AdReporter settings = new AdReporter();
    /**
     * Copied from the builder in init; showPay and queryPurchaseDefault pass it on, and it may be
     * null.
     */
    static PayCallback payCallback;
    /**
     * Set by loginSuccess and cleared by logout; isLoggedIn, the checkLoginThen pair,
     * showLeaderboards and showAchievements read it, independently of loggedIn.
     */
    private static boolean loginSucceeded;
    /**
     * Set by login and cleared by logoutUser; only isLoggedInWithLog reads it here, so it has no
     * effect on isLoggedIn.
     */
    static boolean loggedIn;
    private static boolean toggleD;
    private static boolean toggleE;
    static boolean toggleB;
    static boolean toggleC;
    private static Context appContext;
    /**
     * recentlyTapped and lastClickTime work as a pair: loadRewardAd stamps the time,
     * updateTapState compares against it with a 500 ms threshold, and attachActivity clears the
     * flag once the stamp has been reset to zero.
     */
    private static boolean recentlyTapped;
    private static double lastClickTime;
    /**
     * The AES key string built by initKey from the signing certificate; it stays null until init,
     * and encryptAes and decryptAes return null while it is.
     */
    static String secretKey;
    /**
     * The one running banner animation; animateIn cancels it before starting another, so only the
     * latest banner's entrance keeps animating.
     */
    private static AnimatorSet animator;
    /**
     * Product codes accepted in the pay dialog; queryPurchase answers from it, and as a static map
     * it lasts only as long as the process.
     */
    private static HashMap<Integer, Boolean> purchased = new HashMap<>();
    /**
     * Serves as the CBC initialization vector in both encryptAes and decryptAes and as the filler
     * bytes initKey appends to a short key, so both directions depend on this same array.
     */
    private static byte[] iv = {'0','0','0','0', '0','0','0','0','0','0','0','0','0','0','0','0'};
    /**
     * Built in init; the getInt family, getLaunchData and getConfig dereference it, so they throw
     * NullPointerException when called before init.
     */
    static DefaultConfig config;
    /**
     * Cleared by showRewardAd and restored by the next isRewardReady, which therefore reports
     * false exactly once after each show.
     */
    static boolean rewardReady = true;
    /**
     * The toast currently shown, if any; showToast cancels it before showing the next, so messages
     * replace each other instead of queuing.
     */
    static Toast toast;

    /**
     * Each toggle method flips its own flag and returns the new value, so from the start state two
     * calls in a row return true then false; the String arguments are ignored.
     */
    public static boolean toggleE() {
        toggleE = !toggleE;
        return toggleE;
    }

    public static boolean toggleD(String s) {
        toggleD = !toggleD;
        return toggleD;
    }

    public static boolean toggleC(String s) {
        toggleC = !toggleC;
        return toggleC;
    }

    public static boolean toggleB(String s) {
        toggleB = !toggleB;
        return toggleB;
    }

    /**
     * Hashes the first signing certificate with the platform's SHA digest, which is SHA-1, and
     * Base64-encodes the 20-byte result; the DEFAULT flag ends the text with a newline that trim
     * removes, leaving 28 characters. Before init appContext is null, and that failure, like any
     * other, yields null.
     */
    public static String getSignatureHash() {
        try {
            PackageManager pm = appContext.getPackageManager();
            String pkgName = appContext.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first certificate counts; an empty array falls through to the final return
            // null.
            if (signs.length > 0) {
                Signature sign = signs[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sign.toByteArray());
                byte[] digest = md.digest();
                return Base64.encodeToString(digest, Base64.DEFAULT).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * Encrypts the text's default-charset bytes with AES in CBC mode under secretKey and iv, then
     * encodes them as URL-safe Base64 on one line. PKCS5 padding rounds up to 16-byte blocks: a
     * 5-byte text becomes one block, 24 characters with padding. Any failure, such as secretKey
     * still null or a key length AES rejects, is printed and gives null.
     */
    public static String encryptAes(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(secretKey.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] crypted = cipher.doFinal(plainText.getBytes());
            return Base64.encodeToString(crypted, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reverses encryptAes: decodes the same Base64 variant, decrypts with the same key and iv and
     * builds the string with the default charset. Text made under another key can fail the padding
     * check, and that or any other failure gives null.
     */
    public static String decryptAes(String cipherText) {
        try {
            byte[] encrypted = Base64.decode(cipherText, Base64.NO_WRAP | Base64.URL_SAFE);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(secretKey.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] original = cipher.doFinal(encrypted);
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows an alert with fixed text; this code resets nothing else.
     */
    public static void resetGdpr() {
        showAlert("GDPR", "reset GDPR");
    }

    /**
     * The getters read config's remote JSON with opt calls, so a key that is absent or can't be
     * converted does not throw: getInt and getLong give 0, getDouble NaN, getBoolean false and
     * getString an empty string.
     */
    public static int getInt(String key) {
        return config.getRemoteConfig().optInt(key);
    }

    public static double getDouble(String key) {
        return config.getRemoteConfig().optDouble(key);
    }

    public static long getLong(String key) {
        return config.getRemoteConfig().optLong(key);
    }

    public static boolean getBoolean(String key) {
        return config.getRemoteConfig().optBoolean(key);
    }

    public static String getString(String key) {
        return config.getRemoteConfig().optString(key);
    }

    /**
     * Returns the same config.data that init passes to onLaunchData.
     */
    public static String getLaunchData() {
        return config.data;
    }

    /**
     * The type argument is ignored; every call gives a fresh MockDataGenerator.
     */
    public static MockDataGenerator createMockData(int type) {
        return new MockDataGenerator();
    }

    /**
     * Builds one JSON object whose keys are the numbers 0 to 40, 41 entries in all, each holding a
     * fresh MockDataGenerator's toJson text. A comma follows every entry, and deleteCharAt drops
     * the last one before the closing brace, giving {"0":...,"40":...}.
     */
    public static String buildFakeJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for(int i=0;i<41;i++) {
            sb.append("\"");
            sb.append(i);
            sb.append("\":");
            sb.append(new MockDataGenerator().toJson());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length()-1);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Collects the game's listeners for init. payCallback and socialHandler are copied into static
     * fields there and launchListener is used only during init, while configListener stays in the
     * builder and is read each time a purchase answer arrives; each setter returns the builder for
     * chaining.
     */
    public static class Builder {
        LaunchListener launchListener;
        ConfigListener configListener;
        AdReporter defaultSettings;
        PayCallback payCallback;
        SocialHandler socialHandler;

        public Builder setPayCallback(PayCallback payCallback) {
            this.payCallback = payCallback;
            return this;
        }

        public Builder setLaunchListener(LaunchListener listener) {
            this.launchListener = listener;
            return this;
        }

        public Builder setConfigListener(ConfigListener configListener) {
            this.configListener = configListener;
            return this;
        }

        public Builder setSocialHandler(SocialHandler socialHandler) {
            this.socialHandler = socialHandler;
            return this;
        }
    }

    /**
     * Looks up another installed package: index 8 gives its versionCode and 9 its versionName,
     * with "0" or "0.0" when the lookup fails, for example when the package isn't installed; any
     * other index gives an empty string.
     */
    public static String getPackageInfoField(String pkgName, int index) {
        Context context;
        switch (index) {
            case 8:
                try {
                    context = AppHelper.getInstance().context;
                    PackageManager pm = context.getPackageManager();
                    return String.valueOf(pm.getPackageInfo(pkgName, 0).versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            case 9:
                try {
                    context = AppHelper.getInstance().context;
                    PackageManager pm = context.getPackageManager();
                    return String.valueOf(pm.getPackageInfo(pkgName, 0).versionName);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0.0";
                }
        }
        return "";
    }

    /**
     * Held weakly so the SDK does not keep a finished activity alive; init, onResume and
     * attachActivity replace it, and most UI calls check isActivityAlive or re-read it before
     * touching the window.
     */
    static WeakReference<Activity> activityRef;

    /**
     * Both event senders pass AppHelper's context and a fixed type number to EventReporter: 6 for
     * interstitials, 5 for banners.
     */
    public static void sendInterstitialEvent(String adId) {
        EventReporter.report(AppHelper.getContext(), 6, adId);
    }

    public static void sendBannerEvent(String adId) {
        EventReporter.report(AppHelper.getContext(), 5, adId);
    }

    /**
     * False before init and after the activity has been collected; the posted runnables repeat
     * this check because the activity can go away between posting and running.
     */
    private static boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * Invokes the activity's own onPause by reflection once a simulated full-screen ad is up, and
     * callOnResume does the same with onResume when the ad is cancelled, so the game sees a pause
     * while the overlay shows. Both dereference activityRef, so init must have run; reflection
     * failures are printed and ignored.
     */
    private static void callOnPause() {
        if (activityRef.get() != null) {
            try {
                Method onPause = Activity.class.getDeclaredMethod("onPause");
                onPause.setAccessible(true);
                onPause.invoke(activityRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a numeric key to one value: 1 to 3 come from config, 4 to 10 from AppHelper's screen,
     * locale and package data (6 language, 7 country), and 11 is the uuid GameActivity prints; 0,
     * 12 and any other key give an empty string.
     */
    public static String getConfig(int key) {
        switch (key) {
            case 1:
                return config.appId;
            case 2:
                return config.leaderBoardUrl;
            case 3:
                return config.apiVersion;
            case 4:
                return String.valueOf(AppHelper.getInstance().widthPixels);
            case 5:
                return String.valueOf(AppHelper.getInstance().heightPixels);
            case 7:
                return AppHelper.getInstance().country;
            case 6:
                return AppHelper.getInstance().language;
            case 8:
                return String.valueOf(AppHelper.getInstance().versionCode);
            case 9:
                return AppHelper.getInstance().versionName;
            case 10:
                return AppHelper.getInstance().packageName;
            case 11:
                return AppHelper.getUuid();
            default:
                return "";
        }
    }

    private static void callOnResume() {
        if (activityRef.get() != null) {
            try {
                Method onResume = Activity.class.getDeclaredMethod("onResume");
                onResume.setAccessible(true);
                onResume.invoke(activityRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after appContext is set, since the key comes from getSignatureHash. The usual
     * 28-character hash gives len = 4, so the first 4 iv bytes are appended and the key reaches 32
     * characters, a 256-bit AES key; a null hash leaves secretKey null and only the log notes it.
     */
    private static void initKey() {
        secretKey = getSignatureHash();
        // Keys of 32 characters or more are left as they are.
        if(secretKey != null && secretKey.length() < 32) {
            // pad the key up to 32 bytes with the iv bytes
            int len = 32 - secretKey.length();
            byte[] array = new byte[len];
            System.arraycopy(iv, 0, array, 0, len);

            secretKey += new String(array);
        }

        FileLogger.log("key " + (secretKey == null ? "null" : "initialized"));
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Call from the game's first activity before any other SDK call. appContext is set before
     * initKey reads it, config must exist before setMedium parses its appId, and the
     * LaunchListener hears onLaunchData, then onExtras, then onReady, all on the calling thread
     * before init returns. Calling it again rebuilds config, the key and activityRef.
     */
    public static void init(Activity activity, final Builder options) {
        FileLogger.checkDebugMode(activity);
        // The application context outlives the activity, so holding it statically does not pin the
        // activity.
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        AndroidSdk.options = options;
        
        AppHelper.init(activity, "android", ".cache");
        config = new DefaultConfig();
        // Integer.parseInt throws NumberFormatException if appId is not a decimal integer, and
        // nothing here catches it, so init would stop before the key and the listeners are set up.
        AppHelper.setMedium(Integer.parseInt(config.appId));
        initKey();
        // With a null builder, as onCreate passes, the previous payCallback, socialHandler and
        // settings stay as they were and no listener is called.
        if (options != null) {
            AndroidSdk.payCallback = options.payCallback;
            AndroidSdk.socialHandler = options.socialHandler;
            if(payCallback!=null) {
                payCallback.onInit();
            }
            // A builder without defaultSettings still installs a fresh AdReporter, replacing
            // whatever was set before.
            setSettings(options.defaultSettings != null ? options.defaultSettings : new AdReporter());
        }

        if (options != null) {
            if (options.launchListener != null) {
                options.launchListener.onLaunchData(config.data);
            }

            // Extras are copied key by key into a JSON object, so a launch intent carrying an int
            // "level" of 3 yields {"level":3}; a key whose value JSONObject rejects is printed and
            // left out. With no intent or no extras the listener still gets "{}", so it hears
            // onExtras once per init.
            if (options.launchListener != null) {
                Intent intent = activity.getIntent();
                if(intent != null) {
                    FileLogger.log("Debug:intent " + intent);
                    Bundle extras = intent.getExtras();
                    if(extras!=null) {
                        FileLogger.log("Debug:extra "+extras);
                        JSONObject obj = new JSONObject();
                        Set<String> keys = extras.keySet();
                        for(String k:keys) {
                            try {
                                obj.put(k, extras.get(k));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        options.launchListener.onExtras(obj.toString());
                    }else{
                        FileLogger.log("Debug:extra null");
                        options.launchListener.onExtras("{}");
                    }
                }else{
                    FileLogger.log("Debug:intent null");
                    options.launchListener.onExtras("{}");
                }
            }

            // onReady comes after launch data and extras, as the last of init's listener
            // callbacks.
            if (options.launchListener != null) {
                options.launchListener.onReady();
            }
        }

        // Runs even when no builder was given.
        addTrackingView(activity);
    }

    /**
     * Starts the SDK for the activity as init does without a builder, keeping a builder the game
     * has already given, then the mediation layer with the config of assets/raw/default.json.
     */
    public static void onCreate(Activity activity) {
        // init sets options to its argument, so the builder is saved here and restored afterwards;
        // without this a game that called init with listeners would lose its configListener.
        Builder given = options;
        init(activity, null);
        options = given;
        // sdkConfig must be non-null: initialize and RemoteConfig both use it directly.
        initialize(config.sdkConfig);
        RemoteConfig.instance().onCreate(config.sdkConfig);
    }

    /**
     * Points activityRef and AppHelper at the resumed activity so later toasts, dialogs and ads
     * appear on it, then lets analytics record the resume and calls RemoteConfig's checkAndFetch.
     */
    public static void onResume(Activity activity) {
        activityRef = new WeakReference<>(activity);
        AppHelper.setActivity(activity);
        AnalyseFacade.instance().onResume(activity);
        RemoteConfig.instance().checkAndFetch();
    }

    /**
     * Starts the analytics and ads of the config, and stores its ver as the one in use.
     */
    public static void initialize(JSONObject config) {
        // The config's ver, 0 when absent, is stored first; analytics gets the "analytics" array
        // and ads the "ads" object, either of which is null when missing.
        Properties.prop().setConfigVersion(config.optInt("ver", 0));
        AnalyseFacade.instance().onCreate(AppHelper.getContext(), config.optJSONArray("analytics"));
        AdFacade.instance().onCreate(config.optJSONObject("ads"));
    }

    /**
     * Adds a non-clickable TextView one pixel high and as wide as the window as the decor view's
     * last child. The decor view is cast to FrameLayout; if that or anything else fails, the error
     * is printed and init carries on.
     */
    private static void addTrackingView(Activity activity) {
        try {
            TextView t = new TextView(activity);
            t.setClickable(false);
            ((FrameLayout) activity.getWindow().getDecorView()).addView(t, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the SDK to another activity as onResume does, but without analytics or a config
     * fetch, and requests a fade transition. Because updateTapState zeroes lastClickTime whenever
     * it sets recentlyTapped, a set flag is always cleared here.
     */
    public static void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        AppHelper.setActivity(activity);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if(recentlyTapped && lastClickTime <= 0.00d) {
            recentlyTapped = false;
        }
    }

    /**
     * Marks a tap as recent when more than 500 ms have passed since lastClickTime. Example:
     * loadRewardAd stamps t = 10000; a call at t = 10300 gives 300, not over 500, so false; at t =
     * 10600 it gives true and resets the stamp to 0, so later calls keep returning true until
     * loadRewardAd stamps again.
     */
    public static void updateTapState() {
        double now = System.currentTimeMillis();
        recentlyTapped = now - lastClickTime > 500.0;
        if (recentlyTapped) {
            lastClickTime = 0.0;
        }
    }

    /**
     * True when bit 0x10 is set; animateIn then adds a 360-degree rotation about the X axis after
     * the slide.
     */
    private static boolean isParentNoAnimation(int animationParent) {
        return (animationParent & 0x10) != 0;
    }

    /**
     * Moves the view off-screen according to the low bits of animationParent and slides it back to
     * translation 0, with bit 0x10 masked out first. Example: 0x12 selects case 2, starting one
     * screen height below and rising over 300 ms, then a 1000 ms flip. Values 4 and 8 slide in
     * from left or right over 1000 ms; any other value, such as 0, starts at show_x and show_y and
     * snaps to 0 with duration 0.
     */
    static void animateIn(View overlay, int animationParent, int show_x, int show_y) {
        long duration = 1000;
        float x = show_x, y = show_y;
        switch (animationParent & ~0x10) {
            case 1:
                y = -AppHelper.getInstance().heightPixels;
                duration = 300;
                break;
            case 2:
                duration = 300;
                y = AppHelper.getInstance().heightPixels;
                break;
            case 4:
                x = -AppHelper.getInstance().widthPixels;
                break;
            case 8:
                x = AppHelper.getInstance().widthPixels;
                break;
            default:
                duration = 0;
                break;
        }
        overlay.setTranslationX(x);
        overlay.setTranslationY(y);

        overlay.setRotationX(0);

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        animator = new AnimatorSet();

        // Each animator starts from the translation set above and ends at 0, so the view finishes
        // at its layout position.
        ObjectAnimator x_ = ObjectAnimator.ofFloat(overlay, "translationX", 0f);
        ObjectAnimator y_ = ObjectAnimator.ofFloat(overlay, "translationY", 0f);
        x_.setDuration(duration);
        y_.setDuration(duration);
        // Without the 0x10 bit this animates rotationX from 0 to 0 with the default duration, a
        // pause with no visible change; with it, setFloatValues replaces the target with 360.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(overlay, "rotationX", 0f);
        if (isParentNoAnimation(animationParent)) {
            rotate.setDuration(1000).setFloatValues(360f);
        }

        // The two slides run together, and the rotation starts only after both.
        animator.play(x_).with(y_).before(rotate);

        animator.start();
    }


    public static void setSettings(AdReporter settings) {
        AndroidSdk.settings = settings;
    }

    /**
     * Sets the flag, then calls back on the caller's thread; callback must be non-null.
     */
    public static void loginSuccess(ResultCallback callback) {
        loginSucceeded = true;
        callback.onSuccess();
    }

    public static void logout(ResultCallback callback) {
        loginSucceeded = false;
        callback.onSuccess();
    }


    public static void loginWithCallback(ResultCallback r) {
        loginSuccess(r);
    }

    /**
     * Answers from loginSucceeded at once; message and id are not used, and the long-id version
     * behaves the same.
     */
    public static void checkLoginThen(String message, int id, ResultCallback r) {
        if (isLoggedIn()) {
            r.onSuccess();
        } else {
            r.onFailure();
        }
    }

    public static void checkLoginThenLong(String message, long id, ResultCallback r) {
        if (isLoggedIn()) {
            r.onSuccess();
        } else {
            r.onFailure();
        }
    }

    public static boolean isLoggedIn() {
        return loginSucceeded;
    }

    /**
     * Both availability checks return true without consulting any state.
     */
    public static boolean isEnabled() {
        return true;
    }


    public static boolean isAvailable() {
        return true;
    }

    /**
     * Answers synchronously on the caller's thread: with a live activity it toasts and reports
     * success, otherwise it reports failure; nothing is loaded in either case. A null listener is
     * allowed.
     */
    public static void loadFullScreenAd(String adId, AdListener2 listener) {
        if (isActivityAlive()) {
            showToast("load full: " + adId);
            if (listener != null) {
                listener.onAdLoadSuccess();
            }
        } else {
            if (listener != null) {
                listener.onAdLoadFail();
            }
        }
    }

    /**
     * Success is reported from a runnable posted to the main thread, which also stamps
     * lastClickTime for updateTapState; without a live activity, failure is reported at once on
     * the calling thread.
     */
    public static void loadRewardAd(final String adId, final AdListener2 listener) {
        if (isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    lastClickTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdLoadSuccess();
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onAdLoadFail();
            }
        }
    }

    /**
     * Toasts and clears rewardReady even when no activity is alive, but builds the overlay only
     * when one is. Cancelling the overlay dialog, by its close button or any other cancel, reports
     * onAdReward(false) then onAdClosed and resumes the activity, while a tap on the overlay
     * itself dismisses it through AppHelper and reports a type 2 click.
     */
    public static void showRewardAd(final String position, final AdListener2 listener) {
        showToast("show reward ad: " + position);
        rewardReady = false;
        if (isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        RelativeLayout overlay = new RelativeLayout(activityRef.get());
                        overlay.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                360
                        ));
                        overlay.setBackgroundColor(Color.parseColor("#2E1310"));

                        RelativeLayout.LayoutParams action_params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        action_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        action_params.rightMargin = 20;
                        action_params.topMargin = 20;

                        Button close = new Button(activityRef.get());
                        close.setLayoutParams(action_params);
                        close.setTextSize(18f);
                        close.setGravity(Gravity.CENTER);
                        close.setText("close");
                        close.setTextColor(0xFFFFFFFF);
                        overlay.addView(close);

                        RelativeLayout.LayoutParams content_params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        content_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        content_params.addRule(RelativeLayout.CENTER_VERTICAL);

                        TextView content = new TextView(activityRef.get());
                        content.setLayoutParams(content_params);
                        content.setTextSize(18f);
                        content.setGravity(Gravity.CENTER);
                        content.setText("Video AD Test: \n" + position);
                        content.setTextColor(0xFFFFFFFF);
                        overlay.addView(content);

                        // The height starts at 360 and is raised to 480 only after
                        // AppHelper.showDialog has placed the overlay, re-applying its layout
                        // params so the new height is laid out.
                        final AlertDialog overlayDialog = AppHelper.showDialog(activityRef.get(), overlay);

                        ViewGroup.LayoutParams overlay_params = overlay.getLayoutParams();
                        overlay_params.height = 480;
                        overlay.setLayoutParams(overlay_params);

                        // Cancelling rather than dismissing matters: only cancel runs the
                        // OnCancelListener below, which delivers the reward callbacks.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                overlayDialog.cancel();
                            }
                        });

                        overlayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (listener != null) {
                                    listener.onAdReward(false);
                                    listener.onAdClosed();
                                }
                                callOnResume();
                            }
                        });

                        // This path reports only the click and does not call cancel itself.
                        overlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppHelper.dismissOverlay();
                                settings.onClicked(position, "our", 2);
                            }
                        });

                        // The show is reported and the activity paused only once the dialog is up;
                        // an exception anywhere above skips both and is printed.
                        settings.onShow(position, "our", 2);
                        callOnPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Example: after showRewardAd the first call returns false and sets the flag back, so the
     * second returns true; with no show in between every call returns true. position is not used.
     */
    public static boolean isRewardReady(String position) {
        if (!rewardReady) {
            rewardReady = true;
            return false;
        }
        return true;
    }

    public static void logUserTag(String tag) {
        showToast("user tag is " + tag);
    }

    /**
     * Shows the event in a toast only while an activity is alive; nothing is sent anywhere.
     */
    public static void trackEvent(String category, String action, String label, int value) {
        if (isActivityAlive()) {
            showToast("track: " + category + " action: " + action + " label " + label + " value " + value);
        }
    }

    /**
     * like and invite toast, then report success to socialHandler when one was given.
     */
    public static void like() {
        showToast("like");
        if (socialHandler != null) {
            socialHandler.onLike(true);
        }
    }

    public static void invite() {
        showToast("invite");
        if (socialHandler != null) {
            socialHandler.onInvite(true);
        }
    }

    /**
     * Sets loggedIn, not the flag isLoggedIn reads, then reports success and the four placeholder
     * friends from getFakeFriends, which also toasts the list.
     */
    public static void login() {
        loggedIn = true;
        showToast("login");
        if (socialHandler != null) {
            socialHandler.onLogin(true);
            socialHandler.onFriends(getFakeFriends());
        }
    }

    public static boolean isLoggedInWithLog() {
        showToast("islogin "+loggedIn);
        return loggedIn;
    }

    public static void noop() {}
    public static void noopE() {}
    public static void noopH() {}

    public static void logoutUser() {
        showToast("logout");
        loggedIn = false;
    }

    public static void closeBannerAd() {
        showToast("close banner ad");
    }

    public static void closeIconAd() {
        showToast("close icon ad");
    }

    /**
     * Removes the view showNativeAd added for the same adId, found by its "native_" tag; nothing
     * happens when it is gone or no activity is alive.
     */
    public static void removeNativeAd(String adId) {
        if(isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    ViewGroup v = (ViewGroup) activityRef.get().getWindow().getDecorView();
                    View nativeAd = v.findViewWithTag("native_" + adId);
                    if (null != nativeAd) {
                        v.removeView(nativeAd);
                    }
                }
            });
        }
    }

    public static void showMoreGames() {
        if(isActivityAlive()) {
            showToast("more game");
        }
    }

    public static void openLink(String link) {
        AppHelper.openUrl(link);
    }

    /**
     * Opens a fixed web page through AppHelper.openUrl.
     */
    public static void openDefaultPage() {
        AppHelper.openUrl("http://www.baidu.com");
    }

    /**
     * Asks RequestClient on the calling thread and waits for the answer, which can be null; once a
     * non-null value has arrived for a key it is answered from memory without another request.
     */
    public static String queryValue(String key) {
        return RequestClient.getInstance().fetch(key, true);
    }

    public static void dismissOverlay() {
        AppHelper.dismissOverlay();
    }

    /**
     * value is not used; both dismiss methods go through AppHelper.
     */
    public static void dismissOverlayWithValue(float value) {
        AppHelper.dismissOverlay();
    }

    /**
     * Asks AudioManager whether any music stream is active; any Exception or Error gives false.
     */
    public static boolean isMusicPlaying() {
        try {
            return ((AudioManager) AppHelper.getContext().getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Probes for a notch through three device-specific checks tried in turn. The first reflective
     * call's answer, true or false, is final when it succeeds; only if it throws does the method
     * ask PackageManager for a system feature and then call a second class's isFeatureSupport with
     * the argument 32, any failure there giving false.
     */
    public static boolean hasNotch() {
        Context context = AppHelper.getContext();
        try {
            Class<?> notchUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
        } catch (Exception | Error e) {
            e.printStackTrace();
            try {
                if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                    return true;
                }
            } catch (Exception | Error e2) {
                e2.printStackTrace();
            }
            try {
                Class<?> feature = context.getClassLoader().loadClass("com.util.FtFeature");
                return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(feature, 32);
            } catch (Exception | Error e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Decodes the whole file just to test it; decodeFile gives null for an unreadable or
     * undecodable file, so recycle throws and the method returns false, while a decoded bitmap is
     * recycled at once.
     */
    public static boolean isImageDecodable(String path) {
        try {
            BitmapFactory.decodeFile(path).recycle();
            return true;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The dialog is built on the main thread from activityRef's activity. YES calls
     * System.exit(0), ending the process at once without finishing activities; CANCEL just closes
     * the dialog.
     */
    public static void showExitDialog() {
        AppHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                    builder.setTitle("EXIT").setMessage("Are you sure to exit?")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    System.exit(0);
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With a live activity, queues a 100 by 80 pixel "NativeAD" label tagged "native_" + adId onto
     * the decor view and returns at once a fixed JSON description with icon, title, desc, image,
     * choices and action fields, so the label may not exist yet when the caller reads the JSON.
     * Without an activity it returns null and adds nothing.
     */
    public static String showNativeAd(String adId) {
        if(isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    TextView text = new TextView(AppHelper.getContext());
                    text.setText("NativeAD");
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
                    text.setTag("native_" + adId);
                    text.setGravity(Gravity.CENTER);
                    text.setBackgroundColor(0xAA000000);
                    ((ViewGroup) activityRef.get().getWindow().getDecorView()).addView(text, 100, 80);
                }
            });
            return "{\"icon\":\"http://pic.2265.com/upload/2017-5/2017561732284746.png\", \"title\":\"This is Demo Native\", \"desc\":\"This is demo description very loooooooooooooonoooooooooooooooooooooooooooooooooooong\", \"image\":\"http://s.go2yd.com/b/id1gj3mm_5200d1d1.jpg\", \"choices\":\"http://www.baidu.com\", \"action\":\"Install Now\"}";
        }else {
            return null;
        }
    }


    /**
     * Forwards to sendPush with authorization true and no ids or notes; number is not passed on,
     * and the result is only a toast.
     */
    public static void pushNotification(String msg, String title, String desc, long delay, int number, boolean openApp, String animation, String pushPortName) {
        sendPush(msg, title, desc, delay, true, null, null, null, 0, openApp, animation, pushPortName);
    }

    /**
     * Only toasts the values it was given; no notification is scheduled, and delay is only
     * printed.
     */
    public static void sendPush(
            String msg,
            String title,
            String desc,
            long delay,
            boolean authorization,
            String fbIds,
            String ubIds,
            String remoteNotes,
            int callbackOffset,
            boolean openApp, String animation, String ext) {
        showToast("push title " + title + "\n" + "content " + desc + "\nfbids " + fbIds + "\nuuids " + ubIds + "\npush time " + delay + "\nuse sound? " + openApp + "\nsound name " + animation + "\nextra " + ext);
    }

    /**
     * Both cancel methods only toast the message.
     */
    public static void cancelMessage(String msg) {
        showToast("cancel message " + msg);
    }

    public static void cancelLocalMessage(String msg) {
        showToast("cancel local message " + msg);
    }


    public static void trackScreen(String message) {
        if (isActivityAlive()) {
            showToast("track screen: " + message);
        }
    }


    /**
     * Each entry is written as key then value with no separator and a trailing space, so {level=3}
     * gives "level3 "; params must be non-null.
     */
    public static void trackEventWithExtras(String msg, Map<String, Object> params) {
        if (isActivityAlive()) {
            StringBuilder extra = new StringBuilder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                extra.append(p.getKey()).append(p.getValue()).append(" ");
            }
            showToast("track " + msg + " extra: " + extra.toString());
        }
    }

    /**
     * This and the report methods below dereference activityRef directly, so they throw
     * NullPointerException if init has not run; afterwards they toast only while the activity is
     * alive.
     */
    public static void logLevelFinish(String msg) {
        if (activityRef.get() != null) {
            showToast("logFinishLevel " + msg);
        }
    }

    public static void reportAchievementFinished(String msg) {
        if (activityRef.get() != null) {
            showToast("logFinishAchievement " + msg);
        }
    }

    public static void reportTutorialFinished(String msg) {
        if (activityRef.get() != null) {
            showToast("logFinishTutorial " + msg);
        }
    }

    /**
     * Only formats the four values into a toast; nothing is recorded.
     */
    public static void reportPurchase(double amount, String item, int quantity, double value) {
        if (activityRef.get() != null) {
            showToast("Umeng: pay : money = " + amount
                    + ", itemName = " + item
                    + ", number = " + quantity
                    + ", price = " + value);
        }
    }

    public static void reportBonus(String item, int quantity, double value, int type) {
        if (activityRef.get() != null) {
            showToast("Umeng: bonus : itemName = " + item
                    + ", number = " + quantity
                    + ", price = " + value
                    + ", trigger = " + type);
        }
    }

    /**
     * Uses a value of 0.
     */
    public static void reportBuy(String item, int quantity) {
        reportBuy(item, quantity, 0);
    }

    public static void reportBuy(String item, int quantity, double value) {
        if (activityRef.get() != null) {
            showToast("Umeng: buy : itemName = " + item
                    + ", count = " + quantity
                    + ", price = " + value);
        }
    }

    public static void reportUse(String item, int quantity, double value) {
        if (activityRef.get() != null) {
            showToast("Umeng: use : itemName = " + item
                    + ", number = " + quantity
                    + ", price = " + value);
        }
    }

    public static void reportEventName(String pKeyStr) {
        if (activityRef.get() != null) {
            showToast("Umeng: onEvent : " + pKeyStr);
        }
    }

    public static void reportEventMap(String pKeyStr, Map<String, String> pMap) {
        if (activityRef.get() != null) {
            showToast("Umeng: onEvent : " + pKeyStr + ", map = " + pMap.toString());
        }
    }

    /**
     * pMap is not shown, only the key and val.
     */
    public static void reportEventValue(String pKeyStr, Map<String, String> pMap, int val) {
        if (activityRef.get() != null) {
            showToast("Umeng: onEventValue : " + pKeyStr + ", value = " + val);
        }
    }

    public static void reportEventLabel(String key, String label) {
        if (activityRef.get() != null) {
            showToast("Umeng: onEvent : " + key + ", label = " + label);
        }
    }

    public static void reportFinishLevel(String lvl) {
        if (activityRef.get() != null) {
            showToast("Umeng: finishLevel : " + lvl);
        }
    }

    public static void reportFailLevel(String lvl) {
        if (activityRef.get() != null) {
            showToast("Umeng: failLevel : " + lvl);
        }
    }

    public static void reportStartLevel(String lvl) {
        if (activityRef.get() != null) {
            showToast("Umeng: startLevel : " + lvl);
        }
    }

    public static void reportPageStart(String pageName) {
        if (activityRef.get() != null) {
            showToast("Umeng: onPageStart : " + pageName);
        }
    }

    public static void reportPageEnd(String pageName) {
        if (activityRef.get() != null) {
            showToast("Umeng: onPageEnd : " + pageName);
        }
    }

    public static void setPlayerLevel(int lvl) {
        if (activityRef.get() != null) {
            showToast("Umeng: setPlayerLevel : " + lvl);
        }
    }

    /**
     * Toasts without any activity check.
     */
    public static void setUserProperty(String key, String value) {
        showToast("set user property " + key + " value " + value);
    }

    /**
     * Fills the tagged view with translucent red: an ImageView gets a color drawable, anything
     * else a background color. The tag must exist under root, since a missing view makes this
     * throw.
     */
    private static void dimViewByTag(View root, String tag) {
        View item = root.findViewWithTag(tag);
        if (item instanceof ImageView) {
            ((ImageView) item).setImageDrawable(new ColorDrawable(0xAAFF0000));
        } else {
            item.setBackgroundColor(0xAAFF0000);
        }
    }

    /**
     * The tagged view must exist and be a TextView; the assignment casts findViewWithTag's result
     * to TextView.
     */
    private static void setTextByTag(View root, String tag, String text) {
        TextView textView = root.findViewWithTag(tag);
        textView.setText(text);
    }

    /**
     * Hands both strings to AppHelper.sendEmail.
     */
    public static void setPreference(String email, String body) {
        AppHelper.sendEmail(email, body);
    }

    /**
     * Toasts "not login" unless isLoggedIn is true; when logged in the first argument, if any, is
     * appended, so showLeaderboards("weekly") shows "show leader boards weekly".
     */
    public static void showLeaderboards(String... args) {
        showToast(isLoggedIn() ? (args.length > 0 ? "show leader boards " + args[0] : "show leader boards") : "not login");
    }

    public static void showAchievements() {
        showToast(isLoggedIn() ? "show achievements" : "not login");
    }

    /**
     * Returns a FrameLayout gravity in slot 0 and zero offsets in slots 1 and 2. Positions 1 to 7
     * select top-left, bottom-left, top-center, bottom-center, center, top-right and bottom-right;
     * anything else leaves gravity 0. The view is measured with unspecified size first, though
     * showBannerView uses only the gravity.
     */
    static int[] computeBannerLayout(View view, int position) {
        int[] layout = new int[3];
        view.measure(0, 0);
        layout[1] = 0;
        layout[2] = 0;

        switch (position) {
            case 1:
                layout[0] = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                layout[0] = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 3:
                layout[0] = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 4:
                layout[0] = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 5:
                layout[0] = Gravity.CENTER;
                break;
            case 6:
                layout[0] = Gravity.TOP | Gravity.RIGHT;
                break;
            case 7:
                layout[0] = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                break;
        }
        return layout;
    }

    /**
     * posId is not used: after a toast, the first view tagged "banner" under the root is removed,
     * one per call.
     */
    public static void closeBanner(String posId) {
        if (isActivityAlive()) {
            showToast("close banner");
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        FrameLayout topRoot = (FrameLayout) activityRef.get().getWindow().getDecorView().getRootView();
                        View banner = topRoot.findViewWithTag("banner");

                        if (banner != null) {
                            topRoot.removeView(banner);
                        }
                    }catch(Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Returns true as soon as the work is queued, before any view exists; false means no live
     * activity. removeNativeBanner is called first, queuing removal of the earlier banner with
     * this posId.
     */
    public static boolean showNativeBannerFull(String posId, int show_x, int show_y, int animation, int toMove, String pos) {
        FileLogger.log("show native banner " + posId + " " + show_x + " " + show_y + " " + animation + " " + toMove + " " + pos);
        if (isActivityAlive()) {
            showToast("show native banner " + posId + " " + show_x + " " + show_y + " " + animation + " " + toMove + " " + pos);
            removeNativeBanner(posId);
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    showNativeBannerAt(posId, show_x, show_y, animation, toMove, pos);
                }
            });
            return true;
        }
        return false;
    }


    /**
     * Same as showNativeBannerFull without animation and offset values; both use the same tag, so
     * either method's removal step takes away the other's banner for the same posId.
     */
    public static boolean showNativeBanner(String posId, int show_x, int show_y, String pos) {
        FileLogger.log("show native banner " + posId + " " + show_x + " " + show_y + " " + pos);
        if (isActivityAlive()) {
            showToast("show native banner " + posId + " " + show_x + " " + show_y + " " + pos);
            removeNativeBanner(posId);
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    showNativeBannerSimple(posId, show_x, show_y, pos);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Looks in AppHelper's current activity, not activityRef, for the view tagged "native_banner_"
     * + bannerId and removes it when present.
     */
    public static void removeNativeBanner(String bannerId) {
        if (isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    FrameLayout activityDecorView = (FrameLayout) AppHelper.getActivity().getWindow().getDecorView();
                    View banner = activityDecorView.findViewWithTag("native_banner_" + bannerId);
                    if (banner != null) {
                        activityDecorView.removeView(banner);
                    }
                }
            });
        }
    }


    /**
     * Both use the payCallback given to init, which may be null.
     */
    public static void showPay(int code) {
        showPayDialog(code, payCallback);
    }

    public static void queryPurchaseDefault(int code) {
        queryPurchase(code, payCallback);
    }


    /**
     * The dialog can't be dismissed by back or an outside touch, so one of its buttons ends it.
     * Yes records the code and reports success; Try Failure and No forget it and report failure or
     * cancel. Example: code 7 paid with Yes then queried gives onPaySuccess(7), while a later No
     * for 7 makes the next query give onPayFail(7).
     */
    public static void showPayDialog(final int code,final PayCallback callback) {
        AppHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activityRef.get())
                        .setTitle("Pay")
                        .setMessage("Pay : " + code)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                purchased.put(code,true);
                                if(callback!=null) {
                                    callback.onPaySuccess(code);
                                }
                            }
                        })
                        .setNeutralButton("Try Failure", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                purchased.remove(code);
                                if(callback!=null) {
                                    callback.onPayFail(code);
                                }
                            }
                        })
                        .setCancelable(false)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                purchased.remove(code);
                                if(callback!=null) {
                                    callback.onPayCancel(code);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Answers at once on the calling thread from the purchased map; a null callback only gets the
     * toast.
     */
    public static void queryPurchase(int code, PayCallback callback) {
        showToast("query....");
        if (purchased.containsKey(code)) {
            if(callback != null) {
                callback.onPaySuccess(code);
            }
        } else {
            if(callback != null) {
                callback.onPayFail(code);
            }
        }
    }

    /**
     * Runs on a new thread, so configListener hears the result on that background thread:
     * onResult(code) when the server body is exactly "paid", onResult(code, msg) for any other
     * body or a failure. With no builder or no configListener the answer is dropped.
     */
    public static void requestPurchase(int code, String productIdentifier) {
        RequestClient.getInstance().request(code, productIdentifier, true, new RequestClient.Callback() {
            @Override
            public void onResult(int code) {
                if (AndroidSdk.options != null && AndroidSdk.options.configListener != null) {
                    AndroidSdk.options.configListener.onResult(code);
                }
            }

            @Override
            public void onResult(int code, String msg) {
                if (AndroidSdk.options != null && AndroidSdk.options.configListener != null) {
                    AndroidSdk.options.configListener.onResult(code, msg);
                }
            }
        });
    }

    /**
     * Replaces any earlier scroll ad with the same position by a button as wide as the window and
     * 170 density-adjusted pixels high; width is not used.
     */
    public static void showNativeScrollAd(final String position, final int width, final int moveTop) {
        if (isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    // The activity can disappear between posting and running, so it is checked
                    // again here.
                    if (!isActivityAlive()) {
                        return;
                    }

                    Button text = new Button(activityRef.get());
                    text.setText("native ad");
                    FrameLayout activityDecorView = (FrameLayout) activityRef.get().getWindow().getDecorView();
                    View adView = activityDecorView.findViewWithTag("native_scroll_" + position);
                    if (adView != null) {
                        activityDecorView.removeView(adView);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT,
                            AppHelper.adjustForDensity(170)
                    );

                    // moveTop is a percentage of the screen height
                    params.topMargin = (int) (moveTop * (AppHelper.getInstance().heightPixels / 100f));

                    // On a 1920-pixel-high screen, moveTop 25 gives a top margin of 25 * 19.2 =
                    // 480 pixels; the tag lets removeNativeScrollAd and a later call find this
                    // view.
                    text.setTag("native_scroll_" + position);
                    activityDecorView.addView(text, params);
                }
            });
        }
    }

    /**
     * The activity is checked on the main thread when the runnable runs; the OK button only closes
     * the alert.
     */
    public static void showAlert(final String title,final String message) {
        AppHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                if(!isActivityAlive()) {
                    return;
                }

                AlertDialog alert = new AlertDialog.Builder(activityRef.get()).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).create();
                alert.show();
            }
        });
    }

    public static void removeNativeScrollAd(final String position) {
        if (isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive()) {
                        FrameLayout activityDecorView = (FrameLayout) activityRef.get().getWindow().getDecorView();
                        View adView = activityDecorView.findViewWithTag("native_scroll_" + position);
                        if (adView != null) {
                            activityDecorView.removeView(adView);
                        }

                    }
                }
            });
        }
    }

    /**
     * Opens a fixed page through openLink, then removes the native ad shown for position.
     */
    public static void showNativeAdWithLink(String position) {
        openLink("http://www.baidu.com");
        removeNativeAd(position);
    }

    /**
     * Returns a JSON array of four placeholder friends with ids, names and picture paths under the
     * data directory, and toasts the same text.
     */
    public static String getFakeFriends(){
        String result = String.format("[%s, %s, %s, %s]",
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}",
                        "0000000000000001",
                        "Friend 1",
                        Environment.getDataDirectory()+"/empty_not_exists_1"
                ),

                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}",
                        "0000000000000002",
                        "Friend 2",
                        Environment.getDataDirectory()+"/empty_not_exists_2"
                ),

                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}",
                        "0000000000000003",
                        "Friend 3",
                        Environment.getDataDirectory()+"/empty_not_exists_3"
                ),
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}",
                        "0000000000000004",
                        "Friend 4",
                        Environment.getDataDirectory()+"/empty_not_exists_4"
                )
        );
        showToast(result);
        return result;
    }

    /**
     * Same shape as one friend entry, describing the user, and also toasted.
     */
    public static String getFakeUser(){
        String result =
                String.format("{\"id\":\"%s\", \"name\":\"%s\", \"picture\":\"%s\"}",
                        "0000000000000000",
                        "Me is me",
                        Environment.getDataDirectory()+"/empty_not_exists"
                );
        showToast(result);
        return result;
    }


    /**
     * Works on the calling thread, unlike the public methods that post to main. Tapping the
     * overlay dismisses it through dismissOverlay and reports a type 1 click to settings and the
     * listener; close reports onAdClosed before cancelling, and the cancel listener resumes the
     * activity paused at the end.
     */
    private static void showInterstitial(final String position,final AdListener2 listener) {
        try {
            RelativeLayout overlay = new RelativeLayout(activityRef.get());
            overlay.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    360
            ));
            overlay.setBackgroundColor(Color.parseColor("#2E1310"));

            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissOverlay();
                    settings.onClicked(position, "our", 1);
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });

            RelativeLayout.LayoutParams action_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            action_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            action_params.rightMargin = AppHelper.adjustForDensity(20);
            action_params.topMargin = AppHelper.adjustForDensity(20);

            Button close = new Button(activityRef.get());
            close.setLayoutParams(action_params);
            close.setTextSize(18f);
            close.setText("close");
            close.setTextColor(0xFFFFFFFF);
            overlay.addView(close);

            RelativeLayout.LayoutParams content_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            content_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            content_params.addRule(RelativeLayout.CENTER_VERTICAL);

            TextView content = new TextView(activityRef.get());
            content.setLayoutParams(content_params);
            content.setGravity(Gravity.CENTER);
            content.setTextSize(18f);
            content.setText("Interstitail AD Test:\n " + position);
            content.setTextColor(0xFFFFFFFF);
            overlay.addView(content);

            final Dialog overlayDialog = AppHelper.showDialog(activityRef.get(), overlay);

            ViewGroup.LayoutParams overlay_params = overlay.getLayoutParams();
            overlay_params.height = 480;
            overlay.setLayoutParams(overlay_params);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    overlayDialog.cancel();
                }
            });

            overlayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callOnResume();
                }
            });

            settings.onShow(position, "our", 1);
            callOnPause();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a green "Banner AD" text, tagged "banner" for closeBanner, on the window's root view
     * with gravity from computeBannerLayout, animates it in and reports a type 3 show; a tap
     * dismisses through AppHelper and reports a type 3 click.
     */
    private static void showBannerView(final String position, final int toPosition, final int anim) {
        try {
            RelativeLayout overlay = new RelativeLayout(activityRef.get());

            RelativeLayout.LayoutParams content_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            content_params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            TextView text = new TextView(activityRef.get());
            text.setBackgroundColor(0XFF00FF00);
            text.setLayoutParams(content_params);
            text.setText("Banner AD: " + position);
            text.setTextSize(26F);
            text.setClickable(true);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper.dismissOverlay();
                    settings.onClicked(position, "our", 3);
                }
            });
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, AppHelper.adjustForDensity(8), 0, AppHelper.adjustForDensity(8));

            overlay.addView(text, content_params);

            FrameLayout topRoot = (FrameLayout) activityRef.get().getWindow().getDecorView().getRootView();
            overlay.setTag("banner");
            int[] layout = computeBannerLayout(overlay, toPosition);
            topRoot.addView(overlay, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    layout[0]
            ));


            animateIn(overlay, anim, 0, 0);
            settings.onShow(position, "our", 3);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: GameActivity's showBanner("home", 4, 0) queues a bottom-centered banner; animation
     * 0 falls to animateIn's default case, so it appears at once without sliding. Nothing is shown
     * when no activity is alive.
     */
    public static void showBanner(String position, int toPosition, int anim) {
        if (isActivityAlive()) {
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    FileLogger.log("AdMaster#show banner " + position + " pos " + toPosition + " ani " + anim);
                    showBannerView(position, toPosition, anim);
                }
            });
        }
    }

    /**
     * Only toasts value; the geometry is not used.
     */
    public static void showBannerAd(int left, int top, int width, int height, String value) {
        showToast("show banner ad with config " + value);
    }

    public static void showVideoAd(String value) {
        showToast("show delicious video ad with config " + value);
    }


    /**
     * Does nothing when NativeAdLayout has no layout for attach. Otherwise the offset is set
     * before createView, the tagged placeholders are filled, the view is added to AppHelper's
     * activity at the size the layout reports, and layout.show moves it into place before a type 5
     * show is reported.
     */
    private static void showNativeBannerAt(String position, int to_position, int anim, int offsetX, int offsetY, String attach) {
        NativeAdLayout layout = NativeAdLayout.forStyle(attach);
        if (layout != null) {

            layout.setOffset(offsetX, offsetY);

            View banner = layout.createView(position);

            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissOverlay();
                    settings.onClicked(position, "our", 5);
                }
            });

            // Each tag named here must exist in the created view, since setTextByTag and
            // dimViewByTag throw on a missing one.
            setTextByTag(banner, "ad_title", "Title Here");
            setTextByTag(banner, "ad_desc", "Detail is Here Here Here Here Here Here Here Here");
            setTextByTag(banner, "ad_action", "Install Go");
            dimViewByTag(banner, "ad_image");
            dimViewByTag(banner, "ad_icon");
            setTextByTag(banner, "ad_choices", "AdChoices");

            if (banner != null) {
                FileLogger.log("ModuleAds#native banner showing " + banner);

                banner.setTag("native_banner_" + position);
                FrameLayout activityDecorView = (FrameLayout) AppHelper.getActivity().getWindow().getDecorView();

                int[] layoutParams = layout.getSize();
                activityDecorView.addView(banner, layoutParams[0], layoutParams[1]);

                layout.show(banner, to_position, anim);
                settings.onShow(position, "our", 5);
            } else {
                FileLogger.log("ModuleAds#native banner null");
            }
        }
    }

    /**
     * The same steps as showNativeBannerAt, without setting an offset.
     */
    private static void showNativeBannerSimple(String position, int to_position, int anim, String attach) {
        NativeAdLayout layout = NativeAdLayout.forStyle(attach);
        if (layout != null) {

            View banner = layout.createView(position);

            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissOverlay();
                    settings.onClicked(position, "our", 5);
                }
            });

            setTextByTag(banner, "ad_title", "Title Here");
            setTextByTag(banner, "ad_desc", "Detail is Here Here Here Here Here Here Here Here");
            setTextByTag(banner, "ad_action", "Install Go");
            dimViewByTag(banner, "ad_image");
            dimViewByTag(banner, "ad_icon");
            setTextByTag(banner, "ad_choices", "AdChoices");


            if (banner != null) {
                FileLogger.log("ModuleAds#native banner showing " + banner);
                banner.setTag("native_banner_" + position);
                FrameLayout activityDecorView = (FrameLayout) AppHelper.getActivity().getWindow().getDecorView();
                int[] layoutParams = layout.getSize();
                activityDecorView.addView(banner, layoutParams[0], layoutParams[1]);

                layout.show(banner, to_position, anim);
                settings.onShow(position, "our", 5);
            } else {
                FileLogger.log("ModuleAds#native banner null");
            }
        }
    }

    /**
     * The toast needs a live activity, but the handler is told regardless, with a random int from
     * 0 to 9: Math.random() returning 0.73 gives 7.
     */
    public static void sendChallenge(final String channel, final String content) {
        if (isActivityAlive()) {
            showToast("challenge: " + channel + "\n" + content);
        }
        if (socialHandler != null) {
            socialHandler.onChallenge((int) (Math.random() * 10.0));
        }
    }

    /**
     * These capability checks return true or compare with 1, without looking at any state.
     */
    public static boolean isAvailableFlag(){
        return true;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isVideoSupported() {
        return true;
    }

    public static boolean isTypeOne(int value) {
        return value == 1;
    }

    public static boolean isTypeOneCheck(int value) {
        return value == 1;
    }

    public static boolean isIconSupported() {
        return true;
    }

    /**
     * Only toasts value; position and size are not used.
     */
    public static void showIconAd(final int left, final int top, int width, int height, String value) {
        showToast("show icon ad with config " + value);
    }

    /**
     * Logs at once, then on the main thread cancels the previous toast and shows a short one on
     * activityRef's activity; any failure there is caught and printed.
     */
    static void showToast(final String message) {
        FileLogger.log("toast: "+message);
        AppHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(activityRef.get(), message, Toast.LENGTH_SHORT);
                    toast.show();
                }catch(Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
