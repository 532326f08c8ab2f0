package com.jaltato.opop.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltato.opop.model.channel.ChannelPreference;
import com.jaltato.opop.model.picture.ImageBundle;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * Fetches each channel's latest picture into a file of its own; an unchanged picture is answered
 * "not modified" and the file is kept.
 */
public enum ChannelImageLoader {

    INSTANCE;

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * One file per channel in the app's private files, such as cats.jpg; URL-encoding leaves no
     * slash in the name.
     */
    static File pictureFile(Context context, ChannelPreference channel) {
        return new File(context.getFilesDir(), channel.getTechnicalName() + ".jpg");
    }

    /**
     * Asynchronous: PictureAvailableEvent is posted when the load ends, whatever its outcome.
     */
    public void loadPicture(Context context, ChannelPreference channel) {
        Request.Builder request = new Request.Builder()
                .url(ConfigManager.INSTANCE.getConfig(context).getUrl().getLatest() + "/" + channel.getTechnicalName())
                .get();
        // Only a non-empty ETag is sent; otherwise the request is unconditional.
        if (channel.getLastEtag() != null && !channel.getLastEtag().isEmpty()) {
            request.header("If-None-Match", channel.getLastEtag());
        }
        // The callback writes the file and updates the channel on OkHttp's thread, not the main
        // thread.
        httpClient.newCall(request.build()).enqueue(new PictureCallback(context, channel));
    }

    /**
     * The cached picture and a blurred copy, both null when nothing is cached.
     */
    public ImageBundle getImageBundle(Context context, ChannelPreference channel) {
        ImageBundle imageBundle = new ImageBundle();
        Bitmap picture = getPicture(context, channel);
        if (picture != null) {
            imageBundle.setPicture(picture);
            // Shrinking to a sixteenth and stretching back blurs the picture.
            Bitmap small = Bitmap.createScaledBitmap(picture,
                    Math.max(1, picture.getWidth() / 16), Math.max(1, picture.getHeight() / 16), true);
            // Stretched back to the full size: 1600x1200 goes down to 100x75 and back up to
            // 1600x1200.
            imageBundle.setBlurred(Bitmap.createScaledBitmap(small, picture.getWidth(), picture.getHeight(), true));
        }
        return imageBundle;
    }

    /**
     * Null when nothing is cached for the channel.
     */
    public Bitmap getPicture(Context context, ChannelPreference channel) {
        // decodeFile answers null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(pictureFile(context, channel).getAbsolutePath());
    }
}
