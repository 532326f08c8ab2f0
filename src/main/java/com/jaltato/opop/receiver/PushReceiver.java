/*
 * Handles incoming push messages. When the JSON payload has both a channel and an alert, it
 * URL-decodes the channel name, bumps that channel's new-picture count, may show a system
 * notification, and posts a NewPictureEvent on the shared bus. Payloads that fail to parse, or
 * that lack either field, go to the default Parse handling. The notification opens MainActivity on
 * that channel and plays a bundled sound, which is set up differently before and after Lollipop.
 */
package com.jaltato.opop.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.parse.ParsePushBroadcastReceiver;
import com.jaltato.opop.OpopApplication;
import com.jaltato.opop.R;
import com.jaltato.opop.events.NewPictureEvent;
import com.jaltato.opop.core.BusHolder;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.ui.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = PushReceiver.class.getName();

    private void showNotification(final Context context, String channelName) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity reads this extra to know which channel to open when the notification is
        // tapped.
        notificationIntent.putExtra("MainActivity.channel", channelName);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites the extras
        // of the one shared pending intent, so a tap opens the most recently announced channel.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("opop")
                .setContentText(String.format(context.getString(R.string.notification_main_text),
                        channelName)).setAutoCancel(true).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_LIGHTS).setContentIntent(contentIntent);
        Notification notification = builder.build();

        // From Lollipop on, sound, category and audio attributes are set directly on the built
        // Notification, so no rebuild is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.opop_raw);

            notification.category = Notification.CATEGORY_ALARM;
            final AudioAttributes.Builder au = new AudioAttributes.Builder();
            au.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            au.setUsage(AudioAttributes.USAGE_NOTIFICATION);
            notification.audioAttributes = au.build();

        } else {
            // Older versions take the sound and its stream type through the builder
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.opop_raw),
                    AudioManager.STREAM_NOTIFICATION);
            // Rebuilt because the sound set on the builder only takes effect in notifications
            // built after that call.
            notification = builder.build();
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notification);
    }

    @Override
    protected void onPushReceive(final Context context, final Intent intent) {
        String channelName = null;
        String messageString = null;

        JSONObject jObject = null;
        try {
            // A parse failure leaves jObject null, which routes the intent to the superclass
            // below.
            jObject = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException e) {
        }

        if (jObject != null) {
            // The null fallback makes a missing key give null rather than an empty string, which
            // the check below relies on.
            channelName = jObject.optString("channel", null);
            messageString = jObject.optString("alert", null);
        }

        if (channelName != null && messageString != null) {
            try {
                channelName = URLDecoder.decode(channelName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Fallback to the one-argument decode, which uses the platform default encoding.
                channelName = URLDecoder.decode(channelName);
            }

            // The count is incremented whether or not a notification is shown.
            ChannelManager.INSTANCE.incrementNewOpopCount(context, channelName);

            // A notification is shown only while the app reports not ready and the channel is
            // known locally with push notifications enabled.
            if (!OpopApplication.isReady() && ChannelManager.INSTANCE.findChannel(channelName) != null && ChannelManager.INSTANCE.findChannel(channelName).isPushNotifActive()) {
                showNotification(context, channelName);
            }

            // Posted in every handled case, so any listening screen can refresh even when no
            // notification appears.
            BusHolder.INSTANCE.getBus().post(new NewPictureEvent(channelName));
        } else {

            super.onPushReceive(context, intent);
        }
    }
}
