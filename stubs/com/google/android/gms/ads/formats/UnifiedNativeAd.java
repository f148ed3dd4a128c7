// Stand-in for Google Mobile Ads (pre-20 API): a native ad whose assets are all derived from its
// ad unit id; it keeps the loader's AdListener so clicks on its view can reach it. It advertises
// no app, so it has no store and no star rating. Not the real SDK.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAd.Image icon;
    private final List<NativeAd.Image> images;
    private final VideoController videoController = new VideoController();

    // Built by AdLoader once a load fills.
    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        // Opaque colours taken from the id's hash, so each ad unit looks different.
        int color = 0xFF000000 | (adUnitId.hashCode() & 0xFFFFFF);
        this.icon = new NativeAd.Image(new ColorDrawable(color), assetUri("icon.png"));
        this.images = Collections.singletonList(new NativeAd.Image(
                new ColorDrawable(color ^ 0x00FFFFFF), assetUri("image.png")));
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Sponsored by ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open " + adUnitId;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    AdListener adListener() {
        return adListener;
    }

    private Uri assetUri(String name) {
        return Uri.parse("file:///android_asset/ads/" + Uri.encode(adUnitId) + "/" + name);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
