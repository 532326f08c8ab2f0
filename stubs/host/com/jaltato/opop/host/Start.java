// The README's start command: starts the app on the device stand-in (Robolectric) against the
// backend stand-in, which serves one picture on the default channel, walks the first launch's
// tutorial, prints what each screen shows and saves a screenshot to target/start.png.
// Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package com.jaltato.opop.host;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jaltato.opop.R;
import com.jaltato.opop.backend.Backend;
import com.jaltato.opop.core.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = Device.boot();
        Bitmap sample = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        sample.eraseColor(Color.rgb(255, 152, 0));
        Paint blue = new Paint();
        blue.setColor(Color.rgb(33, 150, 243));
        new Canvas(sample).drawRect(150, 100, 450, 300, blue);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        sample.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Backend.get().publish(ChannelManager.INSTANCE.getCurrentChannel().getTechnicalName(), jpeg.toByteArray());

        Activity activity = Device.launch(app, null).get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== first launch ==\n" + Device.describe(screen));
        for (int id : new int[] { R.id.main_activity_bt_continue, R.id.main_activity_bt_continue, R.id.tuto_check_cgu, R.id.main_activity_bt_continue }) {
            activity.findViewById(id).performClick();
            Device.runUntil(() -> true);
        }
        Device.runUntil(() -> activity.findViewById(R.id.marker_progress).getVisibility() == View.GONE);
        System.out.println("== after the tutorial ==\n" + Device.describe(screen));

        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/start.png");
    }
}
