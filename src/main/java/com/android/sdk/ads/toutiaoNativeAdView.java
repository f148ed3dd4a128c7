/*
 * Fills the inherited ad views from a NativeAdModel, then registers them with the toutiao native
 * ad so the SDK can track clicks and impressions. A video view, when the model has one, replaces
 * whatever is in the image container. Otherwise the big image, or failing that the small one, is
 * loaded into the image view. The wrapped BaseNative also serves as the interaction listener, and
 * its hitClickRate decides which views take clicks.
 */
package com.android.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.appsdk.AppHelper;
import com.android.sdk.base.BaseNative;
import com.android.sdk.base.BaseNativeAdView;
import com.android.sdk.base.NativeAdModel;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;

public class toutiaoNativeAdView extends BaseNativeAdView {
    public toutiaoNativeAdView(Context context, BaseNative nativeAd) {
        super(context, nativeAd);
    }

    @Override
    protected void updateModel(NativeAdModel model) {
        if (ad_title != null && model.getTitle()!=null)
            ad_title.setText(model.getTitle());
        if (ad_desc != null && model.getDesc()!=null)
            ad_desc.setText(model.getDesc());

        if (ad_icon != null && model.getIcon()!=null)
            AppHelper.getAQuery().id(ad_icon).image(model.getIcon());

        if (ad_image_container != null && model.getVideo()!=null) {
            ad_image_container.removeAllViews();
            View v = model.getVideo();
            // A view can have only one parent, so the video view is detached from any earlier
            // container first; addView would throw if it were still attached.
            if (v.getParent() != null)
                ((ViewGroup) v.getParent()).removeView(v);
            ad_image_container.addView(v);
        } else if (ad_image != null) {
            if (model.getBigImage()!=null)
                AppHelper.getAQuery().id(ad_image).image(model.getBigImage());
            else if (model.getSmallImage()!=null)
                AppHelper.getAQuery().id(ad_image).image(model.getSmallImage());
        }

        if (ad_action != null && model.getAction()!=null)
            ad_action.setText(model.getAction());

        // The model must wrap a toutiao TTNativeAd, or this cast throws.
        TTNativeAd nativeAd = (TTNativeAd) model.getNativeAd();

        // When hitClickRate passes, the icon, image area and action button are all click targets.
        // When it fails, only the action button is.
        if (this.nativeAd.hitClickRate()) {
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(ad_icon);
            clickViews.add(ad_image_container);
            clickViews.add(ad_action);
            nativeAd.registerViewForInteraction(this, clickViews, new ArrayList<View>(), (TTNativeAd.AdInteractionListener) this.nativeAd);
        } else {
            nativeAd.registerViewForInteraction(this, ad_action, (TTNativeAd.AdInteractionListener) this.nativeAd);
        }
    }
}
