// Stand-in for the toutiao ad SDK: a feed ad, which is a TTNativeAd with nothing more here. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }
}
