/*
 * Handles the asynchronous config download started by ConfigManager.fetchConfig. A successful
 * response body is parsed with Gson into a Config and passed to saveConfig for storage. Network
 * failures, error codes and unparsable bodies leave the stored config unchanged.
 */
package com.jaltato.opop.core;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.jaltato.opop.model.config.Config;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ConfigCallback implements Callback {

    final ConfigManager configManager;
    final Context context;

    ConfigCallback(ConfigManager configManager, Context context) {
        this.configManager = configManager;
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    }

    @Override
    public void onResponse(Response response) {
        Log.d(this.getClass().toString(), response.code() +"");
        if (response.isSuccessful()) {
            String sconfig;
            try {
                sconfig = response.body().string();
                Config config = new Gson().fromJson(sconfig, Config.class);
                // Gson returns null for an empty body, and that result is not saved. A malformed
                // body throws and is swallowed by the catch below.
                if (config != null) configManager.saveConfig(context, config);
            } catch (Exception ignored) {

            }
        } else {
            try {
                // An unsuccessful response's body is closed unread so that the connection is
                // released.
                response.body().close();
            } catch (IOException ignored) {
            }
        }
    }
}
