/*
 * Checks liking the shown picture, both a tap by the user and likes from others counted at the
 * backend. Each test first publishes a 100 by 100 red picture on opop, then starts the screen and
 * waits for it to load.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.jaltato.opop.R;
import com.jaltato.opop.host.Device;

import org.junit.Test;

import java.time.Duration;

public class LikeTest extends AppCase {

    @Test
    public void aTapLikesTheShownPictureOnce() throws Exception {
        String etag = publish(100, 100, Color.RED);
        start(null);
        loaded();
        click(R.id.main_clickable_like);
        assertEquals(R.drawable.likes_selected, shadowOf(main.likesIcon.getDrawable()).getCreatedFromResId());
        Device.runUntil(() -> main.likesView.getText().toString().equals("1"));
        // A second tap must not send another like, so the backend log must hold exactly one POST
        // for this ETag.
        click(R.id.main_clickable_like);
        Device.runUntil(() -> true);
        assertEquals(1, backend.log.stream().filter(line -> line.startsWith("POST /like/opop/" + etag)).count());
        assertTrue(main.isLastPictureLiked());
    }

    @Test
    public void likesOfOthersReachTheCountWithTheKiss() throws Exception {
        String etag = publish(100, 100, Color.RED);
        start(null);
        loaded();
        int kisses = plays(R.raw.opop_kiss);
        backend.like("opop", etag);
        backend.like("opop", etag);
        // Moves the main looper three seconds ahead so the screen can pick up the two likes added
        // at the backend. The count must then reach 2, and the kiss sound must play exactly one
        // more time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Device.runUntil(() -> main.likesView.getText().toString().equals("2"));
        assertEquals(kisses + 1, plays(R.raw.opop_kiss));
    }
}
