/*
 * Builds one fixed view tree in the constructor, a vertical column on a white background. The
 * header row holds a 48dp icon beside a bold title over a description. Below it sits a 160dp image
 * area, then a footer with store text, a small five-star rating and a blue action label.
 * BaseNative.show creates the view by reflection through the (Context, BaseNative) constructor, so
 * subclasses must keep that signature. It then calls updateModel and only afterwards adds the view
 * to the decor view.
 */
package com.android.sdk.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The view of one native ad: icon, title and description on top, the image area below, then store,
 * rating and the action. Subclasses fill the ad_* views from a NativeAdModel in updateModel.
 */
public abstract class BaseNativeAdView extends FrameLayout {
    /**
     * The ad that created this view, kept so that subclasses can reach it, for example for its
     * click rate.
     */
    protected BaseNative nativeAd;

    protected ImageView ad_icon;
    protected TextView ad_title;
    protected TextView ad_desc;
    protected ViewGroup ad_image_container;
    protected ImageView ad_image;
    protected TextView ad_store;
    protected RatingBar ad_rate;
    protected TextView ad_action;

    public BaseNativeAdView(Context context, BaseNative nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(8), dp(8), dp(8), dp(8));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ad_icon = new ImageView(context);
        ad_icon.setBackgroundColor(0xFFDDDDDD);
        header.addView(ad_icon, dp(48), dp(48));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(8), 0, 0, 0);
        ad_title = text(context, 16, 0xFF222222);
        ad_title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(ad_title);
        ad_desc = text(context, 13, 0xFF555555);
        texts.addView(ad_desc);
        // Width 0 with weight 1 makes the texts take whatever width the icon leaves, so long
        // titles wrap rather than push the row wider.
        header.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        content.addView(header);

        FrameLayout imageContainer = new FrameLayout(context);
        imageContainer.setBackgroundColor(0xFFEEEEEE);
        ad_image = new ImageView(context);
        ad_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageContainer.addView(ad_image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ad_image_container = imageContainer;
        // The image area's height is fixed at 160dp while its width follows the column, and
        // CENTER_CROP fills it whatever the image's shape.
        content.addView(ad_image_container, LayoutParams.MATCH_PARENT, dp(160));

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        footer.setPadding(0, dp(8), 0, 0);
        ad_store = text(context, 13, 0xFF555555);
        footer.addView(ad_store, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The small style needs this three-argument constructor, since the style cannot be set
        // after construction.
        ad_rate = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ad_rate.setNumStars(5);
        // As an indicator the bar only displays the rating, and the user's touches never change
        // it.
        ad_rate.setIsIndicator(true);
        footer.addView(ad_rate, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The action is a plain TextView on a painted background rather than a Button.
        ad_action = text(context, 15, Color.WHITE);
        ad_action.setBackgroundColor(0xFF1E88E5);
        ad_action.setPadding(dp(16), dp(8), dp(16), dp(8));
        footer.addView(ad_action, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        content.addView(footer);

        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs once per show, before the view is attached, and must set every ad_* view the network
     * needs.
     */
    protected abstract void updateModel(NativeAdModel model);

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int dp) {
        // The result is truncated, not rounded, so at density 1.33 dp(8) is 10.64 pixels, which
        // becomes 10.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
