/*
 * Displays a loaded AdMob native ad inside the base native view. The constructor places a
 * UnifiedNativeAdView that fills the whole view. updateModel registers whichever asset views the
 * base class supplies, attaches the raw ad, then fills the registered views from the model and
 * from the raw ad, and asset views are always registered before setNativeAd is called.
 */
package com.android.sdk.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.sdk.base.BaseNative;
import com.android.sdk.base.BaseNativeAdView;
import com.android.sdk.base.NativeAdModel;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class admobNativeAdView extends BaseNativeAdView {
    private UnifiedNativeAdView view;

    public admobNativeAdView(Context context, BaseNative adHandler) {
        super(context, adHandler);

        view = new UnifiedNativeAdView(context);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void updateModel(NativeAdModel model) {
        if (ad_title != null) {
            view.setHeadlineView(ad_title);
        }

        if (ad_desc != null) {
            view.setBodyView(ad_desc);
        }

        if (ad_icon != null) {
            view.setIconView(ad_icon);
        }

        // A new MediaView is created on each update and replaces everything in the image
        // container, so the container ends up holding only this one media view.
        if (ad_image_container != null) {
            MediaView mediaView = new MediaView(getContext());
            view.setMediaView(mediaView);
            ad_image_container.removeAllViews();
            ad_image_container.addView(mediaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        if (ad_store != null) {
            view.setStoreView(ad_store);
        }

        if (ad_action != null) {
            view.setCallToActionView(ad_action);
        }

        if (ad_rate != null) {
            view.setStarRatingView(ad_rate);
        }

        // The model's stored ad must be a UnifiedNativeAd, or this cast throws.
        UnifiedNativeAd rawAd = (UnifiedNativeAd) model.getNativeAd();
        view.setNativeAd(rawAd);

        // Only the registered asset views are filled.
        if (view.getHeadlineView() != null) {
            ((TextView) view.getHeadlineView()).setText(model.getTitle());
        }
        if (view.getBodyView() != null) {
            ((TextView) view.getBodyView()).setText(model.getDesc());
        }

        NativeAd.Image icon = rawAd.getIcon();
        if (view.getIconView() != null) {
            // The icon view is hidden while the ad has no icon, and shown again for one that has.
            if (icon != null) {
                ((ImageView) view.getIconView()).setImageDrawable(icon.getDrawable());
                view.getIconView().setVisibility(VISIBLE);
            } else {
                view.getIconView().setVisibility(GONE);
            }
        }

        // Store and call-to-action text come straight from the raw ad, not from the model.
        if (view.getStoreView() != null) {
            ((TextView) view.getStoreView()).setText(rawAd.getStore());
        }
        if (view.getCallToActionView() != null) {
            ((TextView) view.getCallToActionView()).setText(rawAd.getCallToAction());
        }

        // The rating is applied only when the ad has one and a rating view is registered;
        // otherwise the bar keeps whatever value it already showed.
        Double starRating = rawAd.getStarRating();
        if (starRating != null && view.getStarRatingView() != null) {
            ((RatingBar) view.getStarRatingView()).setRating(starRating.floatValue());
        }
    }
}
