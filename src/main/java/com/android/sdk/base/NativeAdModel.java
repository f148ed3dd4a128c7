/*
 * Holds the text, image urls, video view and logo of one native ad beside the network's own ad
 * object. That object is fixed at construction, while every other part is set afterwards through
 * its setter and stays null until then. The setters store what they are given as is, with no
 * checks or copies.
 */
package com.android.sdk.base;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The parts of one native ad that its view draws, taken from the network's ad object, which is kept
 * for registering the views.
 */
public class NativeAdModel {
    private final Object nativeAd;
    private String title;
    private String desc;
    private String action;
    private String icon;
    private String bigImage;
    private String smallImage;
    /**
     * Only the array reference is kept, so later changes to the caller's array show here; like
     * adLogo, it has a setter but no getter.
     */
    private String[] groupImages;
    private View video;
    private Bitmap adLogo;

    public NativeAdModel(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Url of the icon; null when the ad has none.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setGroupImages(String[] groupImages) {
        this.groupImages = groupImages;
    }

    /**
     * Returns the view given to setVideo, or null when none was set; the model never builds or
     * detaches it.
     */
    public View getVideo() {
        return video;
    }

    public void setVideo(View video) {
        this.video = video;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }
}
