// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): crash reporting is a remote
// service that is not rebuilt here, so this kit reports nothing.
package com.crashlytics.android;

/**
 * The crash reporting kit handed to Fabric.with; it does nothing.
 */
public class Crashlytics {
}
