/*
 * Keeps one process-wide object of app and device state and offers static shortcuts for common
 * Android actions: dialogs, toasts, store pages, URLs, launching apps, sharing text and sending
 * email. init must run first. It stores a weak reference to the activity and then fills in the
 * application context, the main-thread handler, the cache, the signature hex, and display, locale
 * and package data, which the static helpers read later through getInstance or getContext. Store
 * links go through buildStoreUrl and appendReferrer, then to openInMarket or openUri, and both of
 * those end in startActivitySafely.
 */
package com.android.appsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppHelper {
    public static final int sdkVersion = android.os.Build.VERSION.SDK_INT;

    /**
     * Created eagerly with the class; every static helper reads and writes the fields of this
     * single object.
     */
    private static final AppHelper instance = new AppHelper();

    public Context context;
    public Handler handler;
    public Cache cache;
    /**
     * Static, but set by initialize to the given directory wrapped in slashes, so "logs" becomes
     * "/logs/".
     */
    public static String cacheDir;

    private WeakReference<Activity> activityRef;
	private String source;

    public int densityDpi;
    public int heightPixels;
    public int widthPixels;
    public float density;

    private float dpWidth; // dp版的屏幕宽度
    private float scaledWidth; // 缩放比例

    public String language;
    public String country;
    public String signInfo;
    public String packageName;
    public String utmCampaign = "0";
    public String utmContent = "0";
    public String versionName;
    public int versionCode = 1;
    private int utmMedium = 0;

    private static String uuid;

    private static String cachedString = null;
    private static String cachedText = null;

    private static HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();
    private static boolean ready = false;
    /**
     * The dialog returned by the most recent showDialog call, kept so dismissOverlay can close it
     * later.
     */
    private static AlertDialog overlay;
    private static AQuery aQuery;

    /**
     * When the activity is finishing, the dialog is created but never shown. It is still stored as
     * the overlay and returned, so callers may receive a dialog that was not shown.
     */
    public static AlertDialog showDialog(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (activity.isFinishing()) {
            FileLogger.log("dialog: invalid context");
        } else {
            dialog.show();
            Window window = dialog.getWindow();
            // Set after show so the supplied view replaces the layout the dialog builds when it is
            // first shown.
            window.setContentView(view);
            // A ColorDrawable with colour 0 is fully transparent, so only the supplied view is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        overlay = dialog;
        return dialog;
    }

    /**
     * Dismisses the dialog that showDialog showed last, without cancelling it.
     */
    public static void dismissOverlay() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    public static AQuery getAQuery() {
        // Built lazily from the application context, so the first call needs init to have run, or
        // the context is null.
        if (aQuery == null) {
            aQuery = new AQuery(getContext());
        }
        return aQuery;
    }

    public static AppHelper getInstance() {
        return instance;
    }

    private static String resolvePackage(Context context, Intent intent) {
        final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        // Takes the first matching activity's package, or null when nothing handles the intent;
        // openUri pins the intent to it.
        return list.size() > 0 ? list.get(0).activityInfo.packageName : null;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or the
     * input unchanged if any exception occurs.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] hash = digest.digest(str.getBytes());
            // Two hex characters per byte, so the capacity is 32 for the 16-byte MD5 digest.
            StringBuilder hex = new StringBuilder(hash.length << 1);
            for (byte b : hash) {
                // The mask is needed because bytes are sign-extended: 0xA3 is -93, -93 >> 4 is -6,
                // and -6 & 0xf gives 10, which prints as 'a'.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            str = hex.toString();
        } catch (Exception e) {
        }

        return str;
    }

    public static void setMedium(int id) {
        AppHelper.getInstance().utmMedium = id;
    }

    public static void setActivity(Activity activity) {
        // Held weakly, so the helper never keeps a destroyed activity alive; getActivity then
        // returns null.
        AppHelper.getInstance().activityRef = new WeakReference<Activity>(activity);
    }

    public static void init(Activity activity, String source, String dir) {
        AppHelper.getInstance().activityRef = new WeakReference<Activity>(activity);
        // Passes the application context, so later startActivity calls need
        // FLAG_ACTIVITY_NEW_TASK.
        AppHelper.getInstance().initialize(activity.getApplicationContext(), source, dir);
    }

    private static void openInMarket(Context context, String url, Intent intent) {
        String marketPkg = "com.android.vending";
        url = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
        intent.setPackage(marketPkg);
        intent.setData(Uri.parse(url));
        AppHelper.startActivitySafely(context, intent);
    }

    private void initialize(Context context, String source, String dir) {
        // Runs once: after the context, handler and cache are all set, later init calls change
        // nothing, so the source and dir from the first call stay in effect.
        if (this.context == null || handler == null || cache == null) {
            this.handler = new Handler(Looper.getMainLooper());
            this.source = source;
            this.context = context.getApplicationContext();
            this.cache = new Cache();

            // getSignature reads this.context, so it must come after the context assignment above.
            signInfo = getSignature();
            cacheDir = "/" + dir + "/";

            // 记录首次打开的时间
            Preferences.getInstance().init(context);
            // The timestamp in milliseconds is written only when the key is missing, so later
            // launches never overwrite it.
            if (!Preferences.getInstance().contains("_sF_sO_")) {
                Preferences.getInstance().put("_sF_sO_", String.valueOf(System.currentTimeMillis()));
            }

            loadDeviceInfo(context);
        }
    }

    public static void postToMain(Runnable r) {
        // The handler is null until init, so posting earlier throws a NullPointerException.
        AppHelper.getInstance().handler.post(r);
    }

    public static void postToMainDelayed(Runnable r, int delay) {
        AppHelper.getInstance().handler.postDelayed(r, delay);
    }

    public static void openStorePage(String pkgOrUrl, String campaign) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final String url = buildStoreUrl(pkgOrUrl, campaign);
        // The check runs after the referrer is added; only the web store prefix counts, so bare
        // package ids also qualify once buildStoreUrl has prefixed them.
        final boolean isStoreUrl = isStoreUrl(url);
        final Context context = AppHelper.getInstance().context;
        // 如果是商店网址并且有商店，则用商店打开
        if (isStoreUrl && isMarketAvailable()) {
            openInMarket(context, url, intent);
        } else {
            openUri(context, url, intent);
        }
    }

    /**
     * 判断应用已启用并且能处理该intent
     * @param pkg       应用包名
     * @param intent    判断可启动的Action
     */
    private static boolean isAppAvailable(String pkg, Intent intent) {
        boolean available = false;

        // The package is set on the caller's intent only when the app is enabled, and it stays set
        // afterwards; shareText relies on this.
        if (isAppEnabled(pkg)) {
            intent.setPackage(pkg);
            List<ResolveInfo> list = getContext().getPackageManager()
                    .queryIntentActivities(intent, 0);
            available = list.size() > 0;
        }
        return available;
    }

    /**
     * 将byte数组转换为对应的十六进制字符数组
     */
    private static char[] toHex(byte[] bytes) {
        byte b;
        int num = bytes.length;
        char[] data = new char[num * 2];
        for (int i = 0; i < num; i++) {
            b = bytes[i];
            // Same encoding as md5 but done by arithmetic: nibble values 10 to 15 map to 'a' to
            // 'f', so 0x3C gives '3' then 'c'.
            int t = (b >> 4) & 0xf;
            data[i << 1] = (char) (t >= 10 ? ('a' + t - 10) : ('0' + t));
            t = b & 0xf;
            data[(i << 1) + 1] = (char) (t >= 10 ? ('a' + t - 10) : ('0' + t));
        }

        return data;
    }

    public static int adjustForDensity(int px) {
        AppHelper helper = AppHelper.getInstance();
        // 取设备dpi的上一个端点
        float endPoint = (float) Math.ceil(helper.density);
        if (endPoint - helper.density >= 0.5f) {
            return px;
        } else {
            // 获取上一个端点的缩放比例
            float scale = endPoint/helper.density;
            return (int) (px * scale);
        }
    }

    public static Context getContext() {
        return AppHelper.getInstance().context;
    }

    private static void startActivitySafely(Context context, Intent intent) {
        try {
            // setFlags replaces any flags already on the intent; NEW_TASK is required because
            // callers pass the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no matching activity, or a null intent from launchApp, are printed
            // and swallowed.
            e.printStackTrace();
        }
    }

    private static void openUri(Context context, String url, Intent intent) {
        intent.setData(Uri.parse(url));
        String pkg = resolvePackage(context, intent);
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        AppHelper.startActivitySafely(context, intent);
    }

    public static void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
		AppHelper.openUri(AppHelper.getInstance().context, url, intent);
    }

    public static void sendEmail(String email, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));

        // A null body is replaced by the getDebugInfo text.
        body = body == null ? getInstance().getDebugInfo() : body;
        intent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String appendReferrer(String url, String campaign) {
        // A URL that already carries "&referrer" is returned unchanged, so repeated calls do not
        // stack parameters.
        if (url.contains("&referrer")) return url;

        AppHelper h = AppHelper.getInstance();
        // With source "s", campaign "rate", medium 0 and package "p", "x" becomes
        // "x&referrer=utm_source%3Ds%26utm_campaign%3Drate%26utm_medium%3D0_p".
        return new StringBuffer(url).append("&referrer=utm_source%3D").append(h.source)
                .append("%26utm_campaign%3D").append(campaign)
                .append("%26utm_medium%3D").append(h.utmMedium)
                .append("_").append(h.packageName).toString();
    }

    /**
     * Returns false when there is no manager or no active network, or when any Exception or Error
     * is thrown.
     */
    public static boolean isNetworkAvailable() {
        try {
            Context context = AppHelper.getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (null != cm) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (null != info) {
                    return info.isAvailable();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isAppEnabled(String packageName) {
        boolean enabled = false;
        try {
            final PackageManager mgr = getInstance().context.getPackageManager();
            // Throws for an unknown package, which the catch turns into false; only the default
            // and enabled states count as enabled.
            int settings = mgr.getApplicationEnabledSetting(packageName);
            enabled = (settings == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || settings
                            == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        } catch (Exception ignore) {
            // ignore
        }
        return enabled;
    }

    public static Activity getActivity() {
        WeakReference<Activity> r = getInstance().activityRef;
        return r != null ? r.get() : null;
    }

    private static String buildStoreUrl(String pkgOrUrl, String campaign) {
        pkgOrUrl = appendReferrer(pkgOrUrl, campaign);
        // Anything starting with "http" is treated as a full URL; anything else is a package id.
        // Note that the referrer was already appended before the prefix is added.
        return pkgOrUrl.startsWith("http") ? pkgOrUrl :
                "https://play.google.com/store/apps/details?id=" + pkgOrUrl;
    }

    public static void launchApp(String packageName) {
        try {
            final Context context = AppHelper.getInstance().context;
            // getLaunchIntentForPackage can return null, which then fails inside
            // startActivitySafely and is only printed.
            startActivitySafely(context, context.getPackageManager()
                    .getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void shareText(String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Short-circuits: if the first package matches, the intent stays pinned to it; otherwise
        // the second check overwrites the package on the same intent.
        if(isAppAvailable("com.facebook.orca", intent) || isAppAvailable("com.facebook.katana",
                intent)) {
            getInstance().context.startActivity(intent);
        } else {
            try {
                // Clears any package pinned by the failed checks so the chooser offers every app
                // that can handle the share.
                intent.setPackage(null);
                getInstance().context.startActivity(Intent.createChooser(intent,
                        "Nice play share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	public static void showToast(final String message) {
        if (null == message) return;

        // Posting to the main handler lets this be called from background threads once init has
        // created the handler.
        postToMain(new Runnable() {
            @Override
            public void run() {
                // 获取最新的context对象
                Toast.makeText(AppHelper.getInstance().context, message, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isMarketAvailable() {
        return isAppEnabled("com.android.vending");
    }

    private static boolean isStoreUrl(String url) {
        // Only the web prefix is recognised; market-scheme URLs take the openUri path.
        return url.startsWith("https://play.google.com/store/apps/details?id=");
    }

	public static void rateApp() {
        try {
            // Any exception, for example before init when context is null, is ignored silently.
            final String pkg = instance.context.getPackageName();
            final String campaign = "rate";
            openStorePage(pkg, campaign);
        } catch (Exception e) {
        }
    }

	public static String getUuid() {
        // Read from preferences once per process, then cached in the static field.
        if (uuid == null) {
            uuid = Preferences.getInstance().getString("_ANDROID_*****_UUID_", null);
            // A missing or empty stored value is replaced by a new random uppercase UUID, which is
            // persisted so later runs reuse it.
            if(uuid == null || uuid.length() == 0){
                uuid = UUID.randomUUID().toString().toUpperCase();
                Preferences.getInstance().put("_ANDROID_*****_UUID_", uuid);
            }

        }

        return uuid;
    }

	public void loadDeviceInfo(Context context){
        // Overwrites the context that initialize set, using whatever context is passed in.
        this.context = context;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        heightPixels = metrics.heightPixels;
        widthPixels = metrics.widthPixels;
        density = metrics.density;

        dpWidth = widthPixels/density;
        // Width relative to 360 dp: 1080 px at density 3 is 360 dp, giving 1.0.
        scaledWidth = dpWidth/360;

        final Locale current = Locale.getDefault();
        language = current.getLanguage();
        country = current.getCountry();
        try{
            packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            // signInfo appears here because initialize computes it before calling this method.
            Log.e("SdkLog", "Android device: " + android.os.Build.DEVICE
                    + "\nCpu: " + android.os.Build.CPU_ABI + "\n" + "finger print: " + android.os.Build.FINGERPRINT
                    + "\n" + "manufacture: " + android.os.Build.MANUFACTURER + "\n" + "model: " + android.os.Build.MODEL
                    + "\n" + "density: " + density + "\n" + "density dpi: " + densityDpi + "\n" + "width: " + widthPixels
                    + "\n" + "height: " + heightPixels + "\n" + "language: " + language + "\n" + "country: " + country
                    + "\n" + "package name: " + packageName + "\n" + "version name: " + versionName + "\n" + "version code: " + versionCode
                    + "\n" + "sign info: " + signInfo + "\n" + "app id: " + utmMedium + "\n" + "source: " + source + "\n" + "cache: " + cacheDir);
        } catch(Exception e) {
            e.printStackTrace();
        }

	}

    public String getDebugInfo(){
        // Ten asterisks form a separator line that is placed before and after the device details.
        char[] title = new char[10];
        Arrays.fill(title, '*');

        // The fixed header is built from bytes using the platform default charset, followed by
        // device, display, locale and version lines.
        return new String(new byte[]{0x54,0x68,0x65,0x73,0x65,0x20,0x69,0x6E,0x66,0x6F,
                0x20,0x77,0x69,0x6C,0x6C,0x20,0x73,0x65,0x6E,0x64,0x20,0x74,0x6F,0x20,0x75,
                0x73,0x20,0x74,0x6F,0x20,0x61,0x64,0x64,0x72,0x65,0x73,0x73,0x20,
                0x79,0x6F,0x75,0x72,0x20,0x70,0x72,0x6F,0x62,0x6C,0x65,0x6D,0x73,0x2C,0x20,
                0x79,0x6F,0x75,0x20,0x63,0x61,0x6E,0x20,0x44,0x45,0x4C,0x45,0x54,0x45,0x20,
                0x69,0x74,0x20,0x61,0x6E,0x79,0x77,0x61,0x79}) + "\n" + String.valueOf(title) + "\n"
                + "device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n"
                + "density: "+density+"\n"
                + "dpi: "+densityDpi+"\n"
                + "lang: "+language+"\n"
                + "app: "+ packageName + "\n"
                + "version: "+ versionName + "/" + versionCode + "\n"
                + String.valueOf(title) +"\n";
    }


    /**
     * 获得应用签名证书的十六进制字串，去空格，小写字符
     */
    public String getSignature() {
        // Uses only the first signature and returns its DER-encoded certificate as lowercase hex,
        // twice as long as the encoding, or null on any failure.
        String signName = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            final String pkgName = context.getPackageName();
            packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);

            Signature[] signs = packageInfo.signatures;
            // An empty signatures array throws here, and the catch leaves the result null.
            Signature sign = signs[0];

            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            InputStream input = new ByteArrayInputStream(sign.toByteArray());
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(input);

            signName = new String(toHex(cert.getEncoded())).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signName;
    }
}
