/*
 * Each call builds a new request from a fresh builder with nothing set on it: no targeting,
 * keywords or extras.
 */
package com.android.sdk.base;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Plain requests for the admob and dfp adapters.
 */
public class AdRequestBuilder {

    public static AdRequest admobRequest() {
        return new AdRequest.Builder().build();
    }

    public static PublisherAdRequest dfpRequest() {
        return new PublisherAdRequest.Builder().build();
    }
}
