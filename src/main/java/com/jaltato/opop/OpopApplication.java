package com.jaltato.opop;

import android.app.Application;
import android.content.Context;

import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.core.ConfigManager;

/**
 * Loads the saved channels and fetches the remote config at start; ready while MainActivity is
 * resumed.
 */
public class OpopApplication extends Application {

    /**
     * Ends with a slash: fetchConfig appends the config path to it.
     */
    public static String cdnUrl = "http://cdn.app.example/";

    /**
     * Starts false; only setReady and clearReady change it.
     */
    private static boolean ready;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady() {
        ready = true;
    }

    public static void clearReady() {
        ready = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getContext already answers for anything the two calls below start.
        context = this;
        // Must run before anything reads the current channel: getCurrentChannel depends on a
        // loaded channel set.
        ChannelManager.INSTANCE.loadChannels(this);
        ConfigManager.INSTANCE.fetchConfig(this);
    }
}
