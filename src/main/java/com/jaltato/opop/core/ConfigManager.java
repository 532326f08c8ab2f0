/*
 * Singleton that keeps the app configuration and a first-launch flag in the private "Opop" shared
 * preferences. fetchConfig queues a download, and ConfigCallback writes the result back through
 * saveConfig. getConfig reads the stored JSON once, falling back to the built-in default, then
 * caches it in memory. Because saveConfig never touches that cache, a newly saved config is picked
 * up only while the cache is still empty.
 */
package com.jaltato.opop.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaltato.opop.OpopApplication;
import com.jaltato.opop.model.config.Config;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public enum ConfigManager {

    INSTANCE;

    private static final String OPOP_PREFERENCES_NAME = "Opop";

    private static final String CONFIG = "Config";

    private static final String FIRST_LAUNCH = "FirstLaunchs";

    /**
     * Built-in JSON used when nothing is stored or the stored text fails to parse. Gson skips keys
     * that Config has no field for, such as ping, liveLikes and updateRequired.
     */
    private static final String CONFIG_DEFAULT = "{\n\"url\": {\n\"base\": \"http://cdn.app.example\",\n\"latest\": \"http://cdn.app.example/l\",\n\"add\": \"opope\",\n\"config\": \"http://cdn.app.example/config.json\",\n\"share\": \"http://app.example/share\",\n\"privacy\": \"http://app.example/privacy\",\n\"conditions\": \"http://app.example/conditions\",\n\"contact\": \"http://app.example/contact\",\n\"licences\": \"http://app.example/licences\",\n\"ping\": \"http://t.app.example\"\n},\n\"refreshInterval\": 60,\n\"compression\": 0.5,\n\"loadImageInBackground\": false,\n\"waitTime\": 30,\n\"liveLikes\": true,\n\"updateRequired\": false\n}";

    private Config config;

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Called from ConfigCallback on the HTTP client's callback thread. commit writes
     * synchronously, so the JSON is stored when this returns.
     */
    final void saveConfig(Context context, Config config) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OPOP_PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Serialize config
        String json = new Gson().toJson(config);

        editor.putString(CONFIG, json);
        editor.commit();
    }

    /**
     * Returns at once; the request is queued on the OkHttp client and its outcome is handled by
     * ConfigCallback.
     */
    public void fetchConfig(Context context){
        Request request = new Request.Builder()
                .url(OpopApplication.cdnUrl +"config.json/android/1.0/2")
                .get()
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new ConfigCallback(this, context));
    }

    public Config getConfig(Context context) {
        if (config == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    OPOP_PREFERENCES_NAME, Context.MODE_PRIVATE);

            // Try to fetch the config from the shared preferences
            String sconfig = sharedPreferences.getString(CONFIG, CONFIG_DEFAULT);
            try {
                config = new Gson().fromJson(sconfig, Config.class);
            } catch (Exception ignored) {
                // If the stored text is not valid JSON for Config, the default JSON is parsed
                // instead.
                config = new Gson().fromJson(CONFIG_DEFAULT, Config.class);
            }

        }
        return config;
    }

    /**
     * Returns true until markFirstLaunchDone stores false under the same key.
     */
    public boolean isFirstLaunch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OPOP_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void markFirstLaunchDone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OPOP_PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(FIRST_LAUNCH, false);
        editor.commit();

    }
}
