// Stand-in for Crashlytics, the crash reporting service: no registry serves it.
// A logged exception goes to the Android log instead of the service.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
