/*
 * Handles the answer to ChannelImageLoader's conditional request. A 200 overwrites the channel's
 * picture file, stores the ETag, the date and a zeroed like count, then saves the channels. Any
 * other code only closes the body. Every path, network failure included, posts a
 * PictureAvailableEvent so listeners can stop waiting.
 */
package com.jaltato.opop.core;

import android.content.Context;

import com.jaltato.opop.events.PictureAvailableEvent;
import com.jaltato.opop.model.channel.ChannelPreference;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Keeps a new picture with its ETag and date; every outcome posts PictureAvailableEvent.
 */
class PictureCallback implements Callback {

    final Context context;
    final ChannelPreference channel;

    PictureCallback(Context context, ChannelPreference channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        BusHolder.INSTANCE.getBus().post(new PictureAvailableEvent(false));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Only 200 counts; a 304 for an unchanged picture leaves the file and the channel data
        // untouched.
        boolean received = response.code() == 200;
        if (received) {
            FileOutputStream output = new FileOutputStream(ChannelImageLoader.pictureFile(context, channel));
            try {
                output.write(response.body().bytes());
            } finally {
                output.close();
            }
            String etag = response.header("ETag");
            Date modified = response.headers().getDate("Last-Modified");
            // A missing ETag is stored as empty, and loadPicture then sends no If-None-Match, so
            // the next load fetches the whole picture.
            channel.setLastEtag(etag != null ? etag : "");
            channel.setModified(modified != null ? modified.getTime() : System.currentTimeMillis());
            channel.setLastLikeCount(0);
            ChannelManager.INSTANCE.saveChannels(context);
        } else {
            response.body().close();
        }
        BusHolder.INSTANCE.getBus().post(new PictureAvailableEvent(received));
    }
}
