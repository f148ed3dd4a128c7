// Stand-in for Google Mobile Ads (pre-20 API): an AdMob request; it carries nothing, since the
// stand-in fills from the ad unit id alone. Not the real SDK.
package com.google.android.gms.ads;

public final class AdRequest {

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
