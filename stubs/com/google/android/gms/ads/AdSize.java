// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an ad service is not
// rebuilt here.
package com.google.android.gms.ads;

/**
 * A banner size; the stand-in banner draws nothing, so it carries no dimensions.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
