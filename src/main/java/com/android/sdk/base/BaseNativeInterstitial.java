package com.android.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.appsdk.AppHelper;
import com.android.client.AdListener;
import com.android.sdk.R;
import com.android.sdk.a.DisMissHelper;

import java.util.Random;

import org.json.JSONObject;

/**
 * A native ad shown as an interstitial: defaultLayoutId() inflated, its texts set from
 * nativeAd2Model, bound by registerViewForInteraction and shown in a full-screen dialog over the
 * current activity. Closing the dialog, by Back or DisMissHelper.closeActivity, reports the close.
 */
public abstract class BaseNativeInterstitial extends BaseAd {
    private static final Random random = new Random();

    /**
     * The loaded network ad; null until a load succeeds.
     */
    protected Object nativeAd;
    /**
     * Chance in percent (conf "click_percent") that the whole ad counts as a click area.
     */
    protected int clickPercent = 100;

    protected abstract int defaultLayoutId();

    protected abstract NativeAdModel nativeAd2Model(Object nativeAd);

    protected abstract void registerViewForInteraction(@NonNull ViewGroup container);

    @Override
    public void onCreate(Context context, String platform, String adType, String tag, JSONObject conf, AdListener listener) {
        super.onCreate(context, platform, adType, tag, conf, listener);
        if (conf != null) {
            clickPercent = conf.optInt("click_percent", 100);
        }
    }

    protected boolean hitClickRate() {
        return random.nextInt(100) < clickPercent;
    }

    public void onAdLoadSuccess(Object nativeAd) {
        this.nativeAd = nativeAd;
        onAdLoadSuccess();
    }

    @Override
    public void show() {
        super.show();
        Activity activity = AppHelper.getActivity();
        if (!isAvailable() || activity == null) {
            onAdShowFails();
            return;
        }
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(defaultLayoutId(), null, false);
        // The texts come from the model; the network's own registration fills the rest.
        NativeAdModel model = nativeAd2Model(nativeAd);
        ((TextView) root.findViewById(R.id.native_inter_title)).setText(model.getTitle());
        ((TextView) root.findViewById(R.id.native_inter_desc)).setText(model.getDesc());
        ((TextView) root.findViewById(R.id.native_inter_btn)).setText(model.getAction());
        registerViewForInteraction(root);
        // Added after registering, so a network that reports the show itself on attach goes first.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!hasShown) {
                    onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onAdClosed();
            }
        });
        DisMissHelper.setShowing(dialog);
        dialog.show();
    }
}
