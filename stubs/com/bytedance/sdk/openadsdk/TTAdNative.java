// Stand-in for the toutiao ad SDK: loads ads from the AdSlot alone, with no network. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot with a non-empty code id fills; any other slot fails with a non-zero error code. Every
 * answer is posted to the main looper, as a real network answer would come later.
 */
public class TTAdNative {
    static final int ERROR_NO_AD = 20001;

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        if (listener == null) return;
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(makeAds(slot)));
    }

    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        if (listener == null) return;
        answer(slot, listener::onError,
                () -> listener.onNativeAdLoad(new ArrayList<TTNativeAd>(makeAds(slot))));
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        if (listener == null) return;
        answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (listener == null) return;
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        if (listener == null) return;
        answer(slot, listener::onError,
                () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    /**
     * The error callback that every load listener has.
     */
    private interface ErrorCallback {
        void onError(int code, String message);
    }

    /**
     * Posts the answer to a load: fill for a slot with a code id, else onError.
     */
    private static void answer(final AdSlot slot, final ErrorCallback onError, final Runnable fill) {
        post(() -> {
            if (slot == null || !slot.hasCodeId()) {
                onError.onError(ERROR_NO_AD, noAdMessage(slot));
            } else {
                fill.run();
            }
        });
    }

    /**
     * As many ads as the slot asked for, at least one.
     */
    private List<TTFeedAd> makeAds(AdSlot slot) {
        int count = Math.max(1, slot.adCount);
        List<TTFeedAd> ads = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ads.add(new TTFeedAd(context, slot, i));
        }
        return ads;
    }

    private static String noAdMessage(AdSlot slot) {
        return slot == null ? "no ad: no AdSlot" : "no ad: empty code id";
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
