// Stand-in for Google Mobile Ads (pre-20 API): receiver of app events sent by an ad creative; the
// stand-in's ads send none. Not the real SDK.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
