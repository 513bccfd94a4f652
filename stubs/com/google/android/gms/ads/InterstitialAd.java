// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an ad service is not
// rebuilt here, so this full-screen ad serves nothing and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: loadAd does nothing, the listener is never called and show
 * shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
