package com.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.appsdk.AppHelper;
import com.android.client.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Base for native ads. A load may bring several ads (conf "count"); each show draws the next one in
 * a view of getNativeAdViewClass() over the current activity.
 */
public abstract class BaseNative extends BaseAd {
    private static final Random random = new Random();

    /**
     * Number of ads asked for in one load.
     */
    protected int count = 1;
    /**
     * Chance in percent (conf "click_percent") that the whole ad view counts as a click area.
     */
    private int clickPercent = 100;
    private final List<NativeAdModel> models = new ArrayList<>();

    protected abstract Class<? extends BaseNativeAdView> getNativeAdViewClass();

    protected abstract NativeAdModel nativeAd2Model(Object nativeAd);

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        if (conf != null) {
            count = conf.optInt("count", 1);
            clickPercent = conf.optInt("click_percent", 100);
        }
    }

    public boolean hitClickRate() {
        return random.nextInt(100) < clickPercent;
    }

    /**
     * Takes one network ad, or a List of them, in place of any ads kept from an earlier load.
     */
    public void onAdLoadSuccess(Object nativeAd) {
        models.clear();
        if (nativeAd instanceof List) {
            for (Object ad : (List<?>) nativeAd) {
                addModel(ad);
            }
        } else {
            addModel(nativeAd);
        }
        if (models.isEmpty()) {
            onAdLoadFails("no ad to show!");
        } else {
            onAdLoadSuccess();
        }
    }

    private void addModel(Object nativeAd) {
        NativeAdModel model = nativeAd2Model(nativeAd);
        if (model != null) {
            models.add(model);
        }
    }

    /**
     * Adds the view to the activity's decor view, centred. The ad stays available while kept ads
     * remain.
     */
    @Override
    public void show() {
        super.show();
        Activity activity = AppHelper.getActivity();
        if (!isAvailable() || activity == null) {
            onAdShowFails();
            return;
        }
        NativeAdModel model = models.remove(0);
        try {
            BaseNativeAdView view = getNativeAdViewClass()
                    .getConstructor(Context.class, BaseNative.class)
                    .newInstance(activity, this);
            view.updateModel(model);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } catch (ReflectiveOperationException e) {
            onAdShowFails(e.toString());
            return;
        }
        // Some networks report the show themselves once the view is in the window.
        if (!hasShown) {
            onAdShow();
        }
        isAvailable = !models.isEmpty();
    }
}
