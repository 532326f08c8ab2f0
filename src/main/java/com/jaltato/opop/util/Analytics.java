package com.jaltato.opop.util;

import android.util.Log;

/**
 * The analytics service is not rebuilt here: each event and screen is written to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void trackEvent(String category, String action) {
        // Logged at info level under the tag Analytics, as "category: action".
        Log.i(TAG, category + ": " + action);
    }

    public static void trackScreen(String name) {
        Log.i(TAG, "screen: " + name);
    }
}
