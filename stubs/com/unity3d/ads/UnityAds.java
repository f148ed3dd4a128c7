// Stand-in for the Unity Ads 3.x SDK: readiness of placements and showing an ad as a plain full-screen dialog. Not the real SDK.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.ads.api.AdUnit;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Setting a listener initializes the stand-in. From then on every non-empty placement id is ready.
 * The first isReady for a placement (and the first after each finished show or new listener) posts
 * onUnityAdsPlacementStateChanged(id, NOT_AVAILABLE, READY) and onUnityAdsReady(id) on the main
 * looper.
 */
public final class UnityAds {
    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, NO_FILL
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static volatile IUnityAdsListener listener;
    private static volatile boolean initialized;
    private static final Set<String> announced = Collections.synchronizedSet(new HashSet<String>());

    private UnityAds() {
    }

    /**
     * A new listener has heard of no placement yet, so each is announced to it again.
     */
    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
        announced.clear();
        if (listener != null) {
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(final String placementId) {
        if (listener == null || placementId == null || placementId.isEmpty()) {
            return false;
        }
        if (announced.add(placementId)) {
            post(() -> {
                IUnityAdsListener l = listener;
                if (l instanceof IUnityAdsExtendedListener) {
                    ((IUnityAdsExtendedListener) l).onUnityAdsPlacementStateChanged(placementId,
                            PlacementState.NOT_AVAILABLE, PlacementState.READY);
                }
                if (l != null) {
                    l.onUnityAdsReady(placementId);
                }
            });
        }
        return true;
    }

    /**
     * An empty placement id or no live activity: onUnityAdsError(SHOW_ERROR, message). Otherwise
     * a full-screen dialog: onUnityAdsStart when shown, onUnityAdsClick on a tap on the ad, and
     * onUnityAdsFinish(COMPLETED) from the Close control. Back does not close it. While it shows,
     * AdUnit.getAdUnitActivity() is the given activity.
     */
    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener l = listener;
        if (l == null) {
            return;
        }
        if (placementId == null || placementId.isEmpty() || activity == null || activity.isFinishing()) {
            final String message = activity == null || activity.isFinishing()
                    ? "no activity to show placement " + placementId
                    : "unknown placement: empty placement id";
            post(() -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, message));
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(activity);
        ad.setText("Unity ad " + placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (l instanceof IUnityAdsExtendedListener) {
                ((IUnityAdsExtendedListener) l).onUnityAdsClick(placementId);
            }
        });
        root.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close);
        dialog.setContentView(root);

        dialog.setOnShowListener(d -> l.onUnityAdsStart(placementId));
        dialog.setOnDismissListener(d -> {
            AdUnit.setAdUnitActivity(null);
            // Like a placement that reloads after a show, it is announced ready again on the next isReady.
            announced.remove(placementId);
            l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
        AdUnit.setAdUnitActivity(activity);
        dialog.show();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
