// Stand-in for Fabric (io.fabric.sdk.android, shipped with Crashlytics): crash reporting is a
// remote service that is not rebuilt here, so nothing is started or reported.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts reporting kits; here it does nothing.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
