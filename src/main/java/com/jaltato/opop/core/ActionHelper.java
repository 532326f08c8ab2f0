package com.jaltato.opop.core;

import android.content.Context;

import com.jaltato.opop.model.channel.ChannelPreference;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * Likes the picture shown on the current channel.
 */
public enum ActionHelper {

    INSTANCE;

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Records the picture as liked, then sends the like; the answer is the new count.
     */
    public void like(Context context) {
        ChannelPreference channel = ChannelManager.INSTANCE.getCurrentChannel();
        // Marked and saved before the request goes out, so the picture counts as liked even if the
        // request fails.
        channel.setLastLikedEtag(channel.getLastEtag());
        ChannelManager.INSTANCE.saveChannels(context);
        Request request = new Request.Builder()
                .url(likeUrl(context, channel))
                .post(RequestBody.create(null, new byte[0]))
                .build();
        // liked=true makes the callback post the answered count with its sound, even when it
        // equals the stored count.
        httpClient.newCall(request).enqueue(new LikeCallback(channel, true));
    }

    /**
     * Where the like count of the channel's shown picture is read and added to.
     */
    public static String likeUrl(Context context, ChannelPreference channel) {
        // Keyed by the channel's last ETag: a channel cats with ETag abc gives base/like/cats/abc.
        return ConfigManager.INSTANCE.getConfig(context).getUrl().getBase() + "/like/"
                + channel.getTechnicalName() + "/" + channel.getLastEtag();
    }
}
