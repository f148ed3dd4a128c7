package com.android.client;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.appsdk.AppHelper;

/**
 * The view of a test-mode native banner in one style: "banner" spans the screen's width, "card"
 * is a 320x250 block.
 */
public class NativeAdLayout {
    private final int width;
    private final int height;
    private int offsetX;
    private int offsetY;

    private NativeAdLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Null for an unknown style.
     */
    public static NativeAdLayout forStyle(String attach) {
        if ("banner".equals(attach)) {
            return new NativeAdLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.adjustForDensity(170));
        } else if ("card".equals(attach)) {
            return new NativeAdLayout(AppHelper.adjustForDensity(320), AppHelper.adjustForDensity(250));
        }
        return null;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * An icon, title, description, image, AdChoices and action, each tagged "ad_" + its part.
     */
    public View createView(String position) {
        Activity activity = AppHelper.getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setContentDescription("native ad " + position);
        root.addView(image(activity, "ad_icon"), new LinearLayout.LayoutParams(height / 2, height / 2));

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(new TextView(activity), "ad_title"));
        texts.addView(text(new TextView(activity), "ad_desc"));
        texts.addView(text(new TextView(activity), "ad_choices"));
        texts.addView(text(new Button(activity), "ad_action"));
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(image(activity, "ad_image"), new LinearLayout.LayoutParams(height / 2, height / 2));
        return root;
    }

    private static View image(Activity activity, String tag) {
        ImageView view = new ImageView(activity);
        view.setTag(tag);
        return view;
    }

    private static View text(TextView view, String tag) {
        view.setTag(tag);
        view.setTextColor(Color.BLACK);
        return view;
    }

    /**
     * {width, height}, as addView takes them.
     */
    public int[] getSize() {
        return new int[]{width, height};
    }

    /**
     * Places the added view at position 1-7, as the banners are placed, moved by the offset, then
     * animates it in as anim says.
     */
    public void show(View view, int to_position, int anim) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = AndroidSdk.computeBannerLayout(view, to_position)[0];
        params.leftMargin = offsetX;
        params.topMargin = offsetY;
        view.setLayoutParams(params);
        AndroidSdk.animateIn(view, anim, 0, 0);
    }
}
