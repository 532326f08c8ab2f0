/*
 * Writes a debug message only when Log.isLoggable reports DEBUG enabled for the given tag.
 */
package com.jaltato.opop.util;

import android.util.Log;

/**
 * Helper class for basic logging.
 */
public class LogUtils {

    private static final String LOG_PREFIX = "opop_";

    private static final int prefixLength = LOG_PREFIX.length();

    public static void logDebug(final String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }
}
