// Stand-in for Google Mobile Ads (pre-20 API): Ad Manager options for an AdLoader; the app event
// listener is kept, but the stand-in's ads send no app events. Not the real SDK.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.doubleclick.AppEventListener;

public final class PublisherAdViewOptions {
    private final AppEventListener appEventListener;

    private PublisherAdViewOptions(Builder builder) {
        appEventListener = builder.appEventListener;
    }

    public static final class Builder {
        private AppEventListener appEventListener;

        public Builder() {
        }

        public Builder setAppEventListener(AppEventListener listener) {
            this.appEventListener = listener;
            return this;
        }

        public PublisherAdViewOptions build() {
            return new PublisherAdViewOptions(this);
        }
    }
}
