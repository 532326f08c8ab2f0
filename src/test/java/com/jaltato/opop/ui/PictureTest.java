/*
 * Checks how the main screen shows the current channel's picture: its size, the background, the
 * picture's age and likes, reloading on click with ETag revalidation, a channel with no picture,
 * and vertical flings between channels.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.host.Device;

import org.junit.Test;

public class PictureTest extends AppCase {

    @Test
    public void showsThePictureWithBlurTimeAndLikesAndAClickReloadsIt() throws Exception {
        String etag = publish(600, 400, Color.RED);
        backend.like("opop", etag);
        backend.like("opop", etag);
        start(null);
        loaded();
        assertEquals(600, shown(main.pictureView).getWidth());
        // The background fades to the picture, so layer 1 of the TransitionDrawable must hold the
        // new 600-pixel-wide bitmap.
        TransitionDrawable background = (TransitionDrawable) main.mainLayout.getBackground();
        assertEquals(600, ((BitmapDrawable) background.getDrawable(1)).getBitmap().getWidth());
        assertEquals("Just Now", main.timeAgoView.getText().toString());
        Device.runUntil(() -> main.likesView.getText().toString().equals("2"));

        // A click reloads. The picture has not changed, so the backend answers 304, and the same
        // 600-pixel bitmap and ETag stay in place.
        main.pictureView.performClick();
        loaded();
        Device.runUntil(() -> backend.log.contains("GET /l/opop 304"));
        assertEquals(600, shown(main.pictureView).getWidth());
        assertEquals(etag, ChannelManager.INSTANCE.getCurrentChannel().getLastEtag());

        // A newer publish on the same channel changes the ETag, so the next click must fetch and
        // show the 300-pixel picture and store its ETag.
        String newer = publish(300, 300, Color.BLUE);
        main.pictureView.performClick();
        Device.runUntil(() -> shown(main.pictureView).getWidth() == 300);
        assertEquals(newer, ChannelManager.INSTANCE.getCurrentChannel().getLastEtag());
    }

    @Test
    public void aChannelWithoutPictureShowsNothing() throws Exception {
        start(null);
        loaded();
        // The backend answers 404 for a channel that has never been published, and the spinner
        // must still be hidden.
        Device.runUntil(() -> backend.log.contains("GET /l/opop 404"));
        assertNull(shown(main.pictureView));
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void flingUpOpensTheNextChannelAndDownThePreviousWrapping() throws Exception {
        // The green picture goes to b, which is current at this point, as the final wait for b's
        // picture relies on. c has no picture.
        ChannelManager.INSTANCE.addChannel(app, "b");
        publish(200, 200, Color.GREEN);
        ChannelManager.INSTANCE.addChannel(app, "c");
        start(null);
        // With c current, an upward drag must reach opop, and two downward drags must reach c and
        // then b. Up and down therefore step in opposite directions through the list.
        fling(400, 100);
        assertEquals("opop", ChannelManager.INSTANCE.getCurrentChannel().getName());
        fling(100, 400);
        assertEquals("c", main.channelNameView.getText().toString());
        fling(100, 400);
        assertEquals("b", ChannelManager.INSTANCE.getCurrentChannel().getName());
        // The spinner may hide on the answer for a channel flung past, so wait for b's picture.
        Device.runUntil(() -> shown(main.pictureView) != null);
    }

    /**
     * Sends a down, a move at the midpoint and an up to the picture, 20 ms apart at x 100. For
     * example, 400 to 100 is a 300-pixel upward drag in 40 ms.
     */
    private void fling(float fromY, float toY) throws Exception {
        long t = SystemClock.uptimeMillis();
        main.pictureView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        main.pictureView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        main.pictureView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
        Device.runUntil(() -> true);
    }
}
