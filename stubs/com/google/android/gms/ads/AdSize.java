// Stand-in for Google Mobile Ads (pre-20 API): the banner size constants the adapters pick from;
// the stand-in's banner wraps its text whatever the size. Not the real SDK.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize("320x50");
    public static final AdSize FULL_BANNER = new AdSize("468x60");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize("300x250");
    public static final AdSize SMART_BANNER = new AdSize("smart");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
