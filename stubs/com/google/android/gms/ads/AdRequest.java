// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an ad service is not
// rebuilt here.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in views never send it.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
