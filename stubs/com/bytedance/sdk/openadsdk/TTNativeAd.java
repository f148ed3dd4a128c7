// Stand-in for the toutiao ad SDK: a native ad whose texts and images come from its slot's code id and index. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The image mode goes round 3 (large image), 4 (three images), 5 (video) by index, so the first
 * ad of a load is always mode 3. Image addresses carry the code id, the index and the accepted
 * image size of the slot; they point to a reserved domain that never answers.
 */
public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Context context;
    private final AdSlot slot;
    private final int index;
    private Bitmap adLogo;
    private View adView;

    TTNativeAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.slot = slot;
        this.index = index;
    }

    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        }
        return adLogo;
    }

    public String getTitle() {
        return "Ad " + slot.codeId + " #" + index;
    }

    public String getDescription() {
        return "Description of ad " + slot.codeId + " #" + index;
    }

    public String getButtonText() {
        return "Open ad #" + index;
    }

    public TTImage getIcon() {
        return new TTImage(64, 64, baseUrl() + "/icon.png");
    }

    public List<TTImage> getImageList() {
        int count = getImageMode() == 4 ? 3 : 1;
        List<TTImage> images = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            images.add(new TTImage(slot.imageWidth, slot.imageHeight,
                    baseUrl() + "/image" + i + "_" + slot.imageWidth + "x" + slot.imageHeight + ".jpg"));
        }
        return images;
    }

    public int getImageMode() {
        return 3 + index % 3;
    }

    /**
     * A plain view standing for the video of a mode 5 ad; null for the other modes.
     */
    public View getAdView() {
        if (getImageMode() != 5 || context == null) {
            return null;
        }
        if (adView == null) {
            TextView view = new TextView(context);
            view.setText("Video of " + getTitle());
            adView = view;
        }
        return adView;
    }

    /**
     * Null when there is no activity to show the dialog on.
     */
    public TTAdDislike getDislikeDialog(Activity activity) {
        return activity == null ? null : new TTAdDislike(activity);
    }

    /**
     * Clicks on the click views report onAdClicked, clicks on the creative views onAdCreativeClick,
     * and onAdShow comes once the container is in a window. The dislike view is left to the
     * caller. With a null listener the views are left untouched.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        setOnClickListener(clickViews, v -> listener.onAdClicked(v, this));
        setOnClickListener(creativeViews, v -> listener.onAdCreativeClick(v, this));
        if (container == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(TTNativeAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, creativeViews, (View) null, listener);
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        registerViewForInteraction(container, clickViews, null, (View) null, listener);
    }

    private static void setOnClickListener(List<View> views, View.OnClickListener click) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
    }

    private String baseUrl() {
        return "https://toutiao.invalid/ad/" + slot.codeId + "/" + index;
    }
}
