/*
 * Sends a user's abuse report on one picture as a form POST of channel, picture, user and reason
 * to the abuse path under the configured base URL. It goes through the enum's single OkHttp
 * client, and nothing comes back to the caller.
 */
package com.jaltato.opop.core;

import com.jaltato.opop.OpopApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends abuse reports on a picture to the server.
 */
public enum AbuseReporter {

    INSTANCE;

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Asynchronous and unanswered: the user is thanked as soon as the report leaves.
     */
    public void reportAbuse(String channelId, String opopId, String userId, String reason) {
        // The base URL is read from ConfigManager at each call and "/abuse" brings its own slash.
        Request request = new Request.Builder()
                .url(ConfigManager.INSTANCE.getConfig(OpopApplication.getContext()).getUrl().getBase() + "/abuse")
                .post(new FormEncodingBuilder()
                        .add("channel", channelId)
                        .add("opop", opopId)
                        .add("user", userId)
                        .add("reason", reason)
                        .build())
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is closed even though it is never read, which releases the connection
                // to the client.
                response.body().close();
            }
        });
    }
}
