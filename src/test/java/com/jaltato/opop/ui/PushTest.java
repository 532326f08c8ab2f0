/*
 * Delivers pushes to the app as the Parse receive broadcast with a JSON payload, and checks the
 * outcomes. In the background a push adds to the count and posts a notification. In front it plays
 * a sound, vibrates and shows a snackbar. In publish mode it leaves the picture alone. A payload
 * without alert must leave the count untouched.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.host.Device;
import com.nispok.snackbar.Snackbar;

import org.junit.Test;

import java.util.List;

public class PushTest extends AppCase {

    private void push(String data) throws Exception {
        // The action and extra names are the ones Parse push delivery uses. data is the raw JSON
        // payload.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", data));
        Device.runUntil(() -> true);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Walks the view tree depth first and returns the first Snackbar found, or null when none is
     * shown. For example, from the decor view it goes down through each ViewGroup child in turn.
     */
    private static Snackbar snackbar(View view) {
        if (view instanceof Snackbar) return (Snackbar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Snackbar found = snackbar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void inTheBackgroundAPushCountsAndNotifiesAndItsTapOpensTheChannel() throws Exception {
        publish(100, 100, Color.RED);
        ChannelManager.INSTANCE.addChannel(app, "b");
        // No activity has been started yet, so the push arrives in the background. opop's count
        // must be saved, read back by loadChannels, and exactly one notification posted.
        push("{\"channel\": \"opop\", \"alert\": \"new\"}");
        ChannelManager.INSTANCE.loadChannels(app);
        assertEquals(1, ChannelManager.INSTANCE.findChannel("opop").getNewOpopCount());
        Notification notification = notifications().get(0);
        assertEquals(1, notifications().size());
        // The notification sound is the raw resource opop_raw, addressed by package name and
        // resource id.
        assertEquals(Uri.parse("android.resource://com.jaltato.opop/" + R.raw.opop_raw), notification.sound);
        assertEquals("opop_raw", app.getResources().getResourceEntryName(2131165186));
        assertEquals(app.getString(R.string.notification_main_text, "opop"), shadowOf(notification).getContentText());

        // b was added last and is current, so the screen opens on b. The notification's content
        // intent must then switch to opop and load its 100-pixel picture.
        start(null);
        assertEquals("b", main.channelNameView.getText().toString());
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        loaded();
        assertEquals("opop", main.channelNameView.getText().toString());
        assertEquals(100, shown(main.pictureView).getWidth());
    }

    @Test
    public void mutedOrUnknownChannelsCountButDoNotNotifyAndNamesAreDecoded() throws Exception {
        ChannelManager.INSTANCE.addChannel(app, "My cats");
        ChannelManager.INSTANCE.getCurrentChannel().setPushNotifActive(false);
        // Pushes name channels by technical name. my+cats is decoded to My cats and counted, but
        // its mute flag means no notification. The unknown channel is neither created nor
        // notified.
        push("{\"channel\": \"my+cats\", \"alert\": \"new\"}");
        push("{\"channel\": \"nobody\", \"alert\": \"new\"}");
        assertEquals(1, ChannelManager.INSTANCE.findChannel("My cats").getNewOpopCount());
        assertNull(ChannelManager.INSTANCE.findChannel("nobody"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void inFrontAPushRingsVibratesAndItsSnackbarOpensTheChannel() throws Exception {
        ChannelManager.INSTANCE.addChannel(app, "b");
        ChannelManager.INSTANCE.selectChannel(app, "opop");
        start(null);
        // Counts the plays before the push so that only the increase is checked.
        int rings = plays(R.raw.opop_raw);
        push("{\"channel\": \"b\", \"alert\": \"new\"}");
        assertEquals(0, notifications().size());
        assertEquals(rings + 1, plays(R.raw.opop_raw));
        // A foreground push must vibrate for 200 ms and play opop_raw instead of posting a
        // notification.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
        Snackbar snackbar = snackbar(main.getWindow().getDecorView());
        assertEquals(app.getString(R.string.new_opop_snackbar, "b"), snackbar.getText().toString());
        // Clicking the snackbar's action must select b, the channel named in the push.
        snackbar.findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        Device.runUntil(() -> true);
        assertEquals("b", ChannelManager.INSTANCE.getCurrentChannel().getName());
    }

    @Test
    public void inPublishThePictureStaysWithoutSnackbar() throws Exception {
        start(null);
        // Loading a file opens the publish screen with that bitmap. The push must neither replace
        // the bitmap nor cover it with a snackbar.
        main.loadPictureFile(write(jpeg(100, 100, Color.RED)));
        Bitmap picture = main.picture;
        push("{\"channel\": \"opop\", \"alert\": \"new\"}");
        assertEquals(ScreenMode.PUBLISH, main.mode);
        assertSame(picture, main.picture);
        assertNull(snackbar(main.getWindow().getDecorView()));
    }

    @Test
    public void aPushWithoutAlertGoesToTheBaseReceiver() throws Exception {
        start(null);
        // Without an alert key, opop's count stays 0 and no snackbar is shown.
        push("{\"channel\": \"opop\"}");
        assertEquals(0, ChannelManager.INSTANCE.getCurrentChannel().getNewOpopCount());
        assertNull(snackbar(main.getWindow().getDecorView()));
    }

    private java.io.File write(byte[] bytes) throws Exception {
        // Writes the bytes to shared.jpg in the app's files directory, replacing any file already
        // there.
        java.io.File file = new java.io.File(app.getFilesDir(), "shared.jpg");
        java.nio.file.Files.write(file.toPath(), bytes);
        return file;
    }
}
