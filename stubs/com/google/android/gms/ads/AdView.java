// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an ad service is not
// rebuilt here, so this banner view serves no ad and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty banner view; loadAd does nothing and the listener is never called.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void destroy() {
    }
}
