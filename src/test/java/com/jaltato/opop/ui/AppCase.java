/*
 * Base for Robolectric UI tests. Before each test it resets the Backend and boots the Device;
 * after each test it pauses, stops and destroys any MainActivity a test launched. The helpers
 * publish solid-color JPEGs to the current channel, wait for loading to end, read the bitmap a
 * view shows and count sound plays.
 */
package com.jaltato.opop.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.SoundPool;
import android.view.View;

import com.jaltato.opop.backend.Backend;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.core.ConfigManager;
import com.jaltato.opop.core.SoundPlayer;
import com.jaltato.opop.host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/** Starts the app on the device stand-in against the backend stand-in; closes it after each test. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
    Backend backend;
    Context app;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void boot() throws Exception {
        backend = Backend.get();
        // Reset before Device.boot, so the app's first requests meet a fresh backend.
        backend.reset();
        app = Device.boot();
    }

    @After
    public void close() {
        // controller stays null when a test never launched the activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** A later launch: the tutorial was done before. */
    MainActivity start(Intent intent) throws Exception {
        // Marking the first launch done skips the tutorial; calling launch directly tests the
        // first-run path.
        ConfigManager.INSTANCE.markFirstLaunchDone(app);
        return launch(intent);
    }

    MainActivity launch(Intent intent) throws Exception {
        // Keeps controller for close() and main for the helpers that read its views.
        controller = Device.launch(app, intent);
        return main = controller.get();
    }

    /**
     * A picture of one color and a given size, so tests can tell pictures apart by width or color
     * after decoding.
     */
    static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Publishes a picture on the stand-in for the current channel; returns its ETag. */
    String publish(int width, int height, int color) {
        return backend.publish(ChannelManager.INSTANCE.getCurrentChannel().getTechnicalName(), jpeg(width, height, color));
    }

    void loaded() throws Exception {
        // Loading counts as done once the main progress bar is gone.
        Device.runUntil(() -> main.progressBar.getVisibility() == View.GONE);
    }

    /** The bitmap that the view shows, after its crossfade. */
    static Bitmap shown(android.widget.ImageView view) {
        // Null unless the view holds a crossfade; layer 1 of a TransitionDrawable is the one faded
        // in.
        if (!(view.getDrawable() instanceof TransitionDrawable)) return null;
        return ((BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
    }

    /** How many times the sound was played in this process. */
    static int plays(int sound) throws Exception {
        // SoundPlayer keeps its pool in a private static field read by reflection. A null pool
        // counts as zero plays.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return pool.get(null) == null ? 0 : shadowOf((SoundPool) pool.get(null)).getResourcePlaybacks(sound).size();
    }

    void click(int id) throws Exception {
        main.findViewById(id).performClick();
        Device.runUntil(() -> true);
    }
}
