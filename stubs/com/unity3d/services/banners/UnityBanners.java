// Stand-in for the Unity Ads 3.x SDK: loads a banner that is a plain clickable view. Not the real SDK.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A non-empty placement id posts onUnityBannerLoaded with a view that reports onUnityBannerClick
 * when tapped, onUnityBannerShow when it enters a window and onUnityBannerHide when it leaves one.
 * An empty id or a missing activity posts onUnityBannerError. Answers go to the main looper.
 */
public final class UnityBanners {
    private static volatile IUnityBannerListener listener;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        UnityBanners.listener = listener;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        final IUnityBannerListener l = listener;
        if (l == null) {
            return;
        }
        if (activity == null || placementId == null || placementId.isEmpty()) {
            final String message = activity == null ? "no activity for banner " + placementId
                    : "unknown banner placement: empty placement id";
            post(() -> l.onUnityBannerError(message));
            return;
        }
        post(() -> {
            TextView banner = new TextView(activity);
            banner.setText("Unity banner " + placementId);
            banner.setGravity(Gravity.CENTER);
            banner.setOnClickListener(v -> l.onUnityBannerClick(placementId));
            banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    l.onUnityBannerShow(placementId);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    l.onUnityBannerHide(placementId);
                }
            });
            l.onUnityBannerLoaded(placementId, banner);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
