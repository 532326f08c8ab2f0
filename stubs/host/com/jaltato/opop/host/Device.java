// Stand-in for the device: Robolectric hosts the app here. Device starts the app from its
// manifest (OpopApplication, then the launcher activity) against the backend stand-in, runs the
// main loop until a condition holds and tells what the screen shows. Classes using it need
// @LazyApplication(ON), so that the app starts only once cdnUrl points at the stand-in.
package com.jaltato.opop.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltato.opop.OpopApplication;
import com.jaltato.opop.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

public final class Device {

    /**
     * Starts the app against the stand-in and waits until the config that it fetches at start is
     * saved, as ConfigManager keeps the first config it reads for the process.
     */
    public static Context boot() throws IOException, InterruptedException {
        String base = Backend.get().base;
        OpopApplication.cdnUrl = base + "/";
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        runUntil(() -> app.getSharedPreferences("Opop", Context.MODE_PRIVATE).getString("Config", "").contains(base));
        return app;
    }

    /**
     * The device's media store, which Android asks to index the file that a camera app is to
     * write (the app targets SDK 22, so its file Uri is handed on): it answers with the file Uri
     * itself, so the camera app writes to that file.
     */
    public static class MediaProvider extends ContentProvider {

        /**
         * Every method name is answered alike and extras go unread here; the Android media store
         * acts only on the method names it knows.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Query always gives null here, where the Android media store answers with a cursor
            // over its rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert stores nothing and gives null here, unlike the Android media store, which
            // adds a row and returns its content Uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Starts the manifest's launcher activity with the given intent (null: as the launcher does).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Context app, Intent intent) throws ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            launcher = intent.setComponent(launcher.getComponent());
        }
        Class<T> activity = (Class<T>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /**
     * Runs the main loop until the condition holds; fails after ten seconds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the condition never held");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The views shown, one a line: id, then text or picture size.
     */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            out.append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView) out.append(": \"").append(((TextView) view).getText()).append('"');
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                out.append(": ").append(((ImageView) view).getDrawable().getIntrinsicWidth())
                        .append('x').append(((ImageView) view).getDrawable().getIntrinsicHeight());
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
