package com.jaltato.opop.core;

import com.jaltato.opop.events.LikeEvent;
import com.jaltato.opop.model.channel.ChannelPreference;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Reads a like count answer; a changed count is kept and posted as a LikeEvent.
 */
public class LikeCallback implements Callback {

    /**
     * Held by reference, so the count lands on this channel even if another channel is current
     * when the answer arrives.
     */
    final ChannelPreference channel;
    final boolean liked;

    public LikeCallback(ChannelPreference channel, boolean liked) {
        this.channel = channel;
        this.liked = liked;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // A refused answer is dropped once its body is closed.
            response.body().close();
            return;
        }
        // The body is the count as plain text: "12\n" trims to 12.
        int count = Integer.parseInt(response.body().string().trim());
        int previous = channel.getLastLikeCount();
        // A like of our own is always posted, with its sound; a count read back only when it changed.
        if (liked || count != previous) {
            channel.setLastLikeCount(count);
            // The sound plays on a like of our own or when the count rose; a lower count updates
            // silently.
            BusHolder.INSTANCE.getBus().post(new LikeEvent(channel.getTechnicalName(), count, liked || count > previous));
        }
    }
}
