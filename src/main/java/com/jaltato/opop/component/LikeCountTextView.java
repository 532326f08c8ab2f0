package com.jaltato.opop.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltato.opop.core.ActionHelper;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.core.LikeCallback;
import com.jaltato.opop.model.channel.ChannelPreference;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * Like count of the shown picture, refreshed by a LikeCountUpdater while the view is attached.
 */
public class LikeCountTextView extends TextView {

    /**
     * Bound to the thread that built the view; the updater is posted to it and removed from it.
     */
    final Handler handler = new Handler();

    private final OkHttpClient httpClient = new OkHttpClient();

    private LikeCountUpdater updater;

    public LikeCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts the refresh loop for a picture published at time.
     */
    public void setReferenceTime(long time) {
        // Drops the pending run of the previous updater, so each view runs only one refresh loop.
        handler.removeCallbacks(updater);
        updater = new LikeCountUpdater(this, time);
        handler.post(updater);
    }

    /**
     * Asynchronous: a changed count is posted as a LikeEvent.
     */
    void updateLikeCount() {
        ChannelPreference channel = ChannelManager.INSTANCE.getCurrentChannel();
        Request request = new Request.Builder().url(ActionHelper.likeUrl(getContext(), channel)).get().build();
        // Not a like of our own: the answer only posts an event when the count differs from the
        // one stored on the channel.
        httpClient.newCall(request).enqueue(new LikeCallback(channel, false));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a view that has left the window is no longer refreshed.
        handler.removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
