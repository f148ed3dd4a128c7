// Stand-in for Google Mobile Ads (pre-20 API): the reward handed to onRewarded when a rewarded
// video is closed. Not the real SDK.
package com.google.android.gms.ads.reward;

public final class RewardItem {

    RewardItem() {
    }
}
