// Stand-in for Google Mobile Ads (pre-20 API): holder of the native ad Image type (a drawable and
// the uri it stands for). Not the real SDK.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeAd {

    private NativeAd() {
    }

    public static final class Image {
        private final Drawable drawable;
        private final Uri uri;

        Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
