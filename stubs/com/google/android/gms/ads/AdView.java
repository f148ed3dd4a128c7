// Stand-in for Google Mobile Ads (pre-20 API): an AdMob banner. loadAd fills from the ad unit id
// with a plain TextView child (clicks reach onAdClicked); an empty id fails. Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The Ad Manager PublisherAdView is this banner with several sizes, loaded with its own request
 * type.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        adSizes = adSize == null ? null : new AdSize[] {adSize};
    }

    /**
     * Public in PublisherAdView.
     */
    protected void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    /**
     * Loads whatever the request: the stand-in fills from the ad unit id alone.
     */
    protected final void load() {
        final String unitId = adUnitId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(unitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                removeAllViews();
                addView(adText(unitId), new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        // Pending results are dropped, so a destroyed banner reports nothing more.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    public void resume() {
        // Nothing to restart: the stand-in banner does not refresh.
    }

    public void pause() {
        // Nothing to stop: the stand-in banner does not refresh.
    }

    private TextView adText(String unitId) {
        TextView text = new TextView(getContext());
        text.setText(adSizes == null || adSizes.length == 0 ? "Ad " + unitId
                : "Ad " + unitId + " (" + TextUtils.join(",", adSizes) + ")");
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        return text;
    }
}
