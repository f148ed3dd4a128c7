package com.android.sdk.base;

import android.content.Context;

import com.android.client.AdExtendListener;
import com.android.client.AdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad unit: the ads of its "list", one per platform, all of the module's ad type. It listens to
 * them and passes their events on to the listener set with setAdListener.
 */
public abstract class BaseAdModule extends AdExtendListener {
    protected Context context;
    protected String tag;
    protected final List<BaseAd> ads = new ArrayList<>();
    protected AdListener listener;

    /**
     * The ad type, e.g. "Banner"; the ad of platform p is the class p + getAdType().
     */
    protected abstract String getAdType();

    /**
     * config: {"list": [{"platform": "toutiao", "id": "...", ...}], "cache": true}. Each element of
     * the list is its ad's conf. The ads load at once unless "cache" is false.
     */
    public void onCreate(Context context, String tag, JSONObject config) {
        this.context = context;
        this.tag = tag;
        ads.clear();
        JSONArray list = config != null ? config.optJSONArray("list") : null;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject adConf = list.optJSONObject(i);
                if (adConf == null) {
                    continue;
                }
                BaseAd ad = BaseObjFactory.getInstance().createAd(context, adConf.optString("platform"),
                        getAdType(), tag, adConf, this);
                if (ad != null) {
                    ads.add(ad);
                }
            }
        }
        if (config == null || config.optBoolean("cache", true)) {
            load();
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        for (BaseAd ad : ads) {
            ad.load();
        }
    }

    /**
     * The first ad, in list order, that is ready to show; null when none is.
     */
    public BaseAd getAvailableAd() {
        for (BaseAd ad : ads) {
            if (ad.isAvailable()) {
                return ad;
            }
        }
        return null;
    }

    @Override
    public void onAdLoadSuccess(String tag, String adType, String platform) {
        super.onAdLoadSuccess(tag, adType, platform);
        if (listener != null) listener.onAdLoadSuccess();
    }

    @Override
    public void onAdLoadFails(String tag, String adType, String platform) {
        super.onAdLoadFails(tag, adType, platform);
        if (listener != null) listener.onAdLoadFails();
    }

    @Override
    public void onAdShow(String tag, String adType, String platform) {
        super.onAdShow(tag, adType, platform);
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onAdShowFails(String tag, String adType, String platform) {
        super.onAdShowFails(tag, adType, platform);
        if (listener != null) listener.onAdShowFails();
    }

    @Override
    public void onAdClicked(String tag, String adType, String platform) {
        super.onAdClicked(tag, adType, platform);
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public void onAdClosed(String tag, String adType, String platform) {
        super.onAdClosed(tag, adType, platform);
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void onAdReward(boolean skipped) {
        super.onAdReward(skipped);
        if (listener != null) listener.onAdReward(skipped);
    }
}
