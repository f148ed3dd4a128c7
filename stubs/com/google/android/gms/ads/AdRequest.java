// Stand-in for Google Mobile Ads (pre-20 API): an AdMob request; it carries nothing, since the
// stand-in fills from the ad unit id alone. Not the real SDK.
package com.google.android.gms.ads;

public final class AdRequest {
    // The error code of every failed load in the stand-in: an empty ad unit has no ad to give.
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
