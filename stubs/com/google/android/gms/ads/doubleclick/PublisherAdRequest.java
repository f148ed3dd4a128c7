// Stand-in for Google Mobile Ads (pre-20 API): an Ad Manager (DFP) request; it carries nothing,
// since the stand-in fills from the ad unit id alone. Not the real SDK.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
