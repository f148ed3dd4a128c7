/*
 * Shows a full-screen splash with an optional asset image and a splash ad, then hands control to a
 * return activity. showSplash stores the ad tag and the return class in static fields before it
 * starts the activity, and onCreate reads them. A delayed timeout message, any bus event, or a
 * resume after the activity was stopped each leads to goBackToActivity. That method starts the
 * return activity, or the startup activity named in manifest meta-data, and finishes the splash. A
 * loaded ad removes the pending timeout, and a shown ad stops the timeout from leaving.
 */
package com.android.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.common.EventBus;
import com.android.sdk.R;
import com.android.sdk.facade.AdFacade;
import com.android.sdk.utils.CommonUtil;
import com.android.sdk.utils.WeakHandler;

public class SplashActivity extends Activity implements WeakHandler.IHandler, EventBus.EventListener {

    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Delivers the delayed timeout message to handleMsg below.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Set once the ad has shown, so that a late timeout does not close the ad.
     */
    private boolean hasShowSplash;
    /**
     * Set in onStop, so the next onResume leaves at once, for example on return from an ad
     * click-through.
     */
    private boolean mForceGoMain;

    /**
     * Static so the values set in showSplash reach onCreate. onDestroy clears only
     * backActivityClass, so a tag stays in place for later launches.
     */
    private static String splashAdTag;
    private static Class<?> backActivityClass;

    public static void showSplash(Context context, String tag, Class<?> cls) {
        splashAdTag = tag;
        backActivityClass = cls;
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets a non-activity context, such as an application context, start the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AndroidSdk.onCreate(this);
        AdFacade.instance().initSplashAds(this);
        EventBus.bus().register(this, 0);
        mSplashContainer = findViewById(R.id.sdk_splash_container);
        // 如果加载广告的时间超过指定时间，直接进入主页面
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        mSplashContainer.removeAllViews();
        Bitmap bitmap = CommonUtil.getAssetImage(this, "splash.png");
        if (bitmap == null) {
            bitmap = CommonUtil.getAssetImage(this, "splash.jpg");
        }
        if (bitmap != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            mSplashContainer.addView(imageView);
        }
        // With no tag given, the facade's automatic tag is used, and it stays stored for later
        // launches.
        if (splashAdTag == null) {
            splashAdTag = AdFacade.instance().getAutoSplashAdTag();
        }

        AdFacade.instance().loadSplashAd(splashAdTag, new AdListener() {

            @Override
            public void onAdLoadSuccess() {
                // Once an ad has loaded, the timeout no longer cuts the splash short.
                mHandler.removeMessages(MSG_GO_MAIN);
                mHandler.cancel();
                super.onAdLoadSuccess();
            }

            @Override
            public void onAdShow() {
                hasShowSplash = true;
                super.onAdShow();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mForceGoMain) {
            // Drops the pending timeout so that goBackToActivity does not run a second time.
            mHandler.removeCallbacksAndMessages(null);
            goBackToActivity();
        } else {
            AndroidSdk.onResume(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        mSplashContainer.removeAllViews();
        // Without showSplash setting it again, a later splash falls back to the startup activity
        // from meta-data.
        backActivityClass = null;
        EventBus.bus().unregister(this, 0);
        // A splash left before its timeout no longer goes on to the game.
        mHandler.cancel();
        super.onDestroy();
    }

    private void goBackToActivity() {
        try {
            Intent intent = new Intent();
            if (backActivityClass != null) {
                intent.setClass(this, backActivityClass);
            } else {
                // If the application has no meta-data, metaData is null and the chain throws into
                // the catch below, which leaves the splash open.
                String startupName = getPackageManager()
                        .getApplicationInfo(this.getPackageName(),
                                PackageManager.GET_META_DATA).metaData
                        .getString("com.ivy.startup");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(this, startupName);
            }
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // Leaves only if no ad is on screen. An ad that is showing keeps the splash until
                // a bus event arrives or the activity is resumed after being stopped.
                if (!hasShowSplash) {
                    goBackToActivity();
                }
                break;
        }
    }

    @Override
    public void onReceiveEvent(int event, Object... obj) {
        // Any event delivered to this listener leaves the splash, whatever its id or arguments.
        goBackToActivity();
    }
}
