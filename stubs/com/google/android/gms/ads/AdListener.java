// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an ad service is not
// rebuilt here, so the stand-in ads never call these.
package com.google.android.gms.ads;

/**
 * Ad events; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
