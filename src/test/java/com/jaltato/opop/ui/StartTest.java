/*
 * Checks app start-up: the tutorial on first launch, and the consult screen with the default
 * channel and its picture on later launches. Also checks that the config is fetched from the
 * backend and saved to preferences.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

import com.jaltato.opop.R;
import com.jaltato.opop.host.Device;

import org.junit.Test;

public class StartTest extends AppCase {

    @Test
    public void firstLaunchWalksTheTutorialThenLaterLaunchesShowTheChannel() throws Exception {
        // On this first launch the tutorial shows in a fragment tagged tutfrag. Two continues
        // reach its final step, where continue stays disabled until the conditions box is ticked.
        launch(null);
        assertEquals(ScreenMode.TUTO, main.mode);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tutfrag"));
        click(R.id.main_activity_bt_continue);
        assertEquals(TutoStep.TWO, main.tutorialFragment.step);
        click(R.id.main_activity_bt_continue);
        assertEquals(TutoStep.FINAL, main.tutorialFragment.step);
        assertFalse(main.continueButton.isEnabled());
        click(R.id.tuto_check_cgu);
        assertTrue(main.continueButton.isEnabled());
        assertEquals("Start", main.continueButton.getText().toString());
        click(R.id.main_activity_bt_continue);
        assertEquals(ScreenMode.CONSULT, main.mode);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tutfrag"));
        // Closing and launching again must skip the tutorial, so its completion is kept across
        // launches.
        close();
        launch(null);
        assertEquals(ScreenMode.CONSULT, main.mode);
    }

    @Test
    public void laterLaunchShowsTheDefaultChannelWithItsPicture() throws Exception {
        publish(600, 400, Color.RED);
        start(null);
        loaded();
        assertEquals(ScreenMode.CONSULT, main.mode);
        assertEquals("opop", main.channelNameView.getText().toString());
        assertEquals(View.VISIBLE, main.mainControllerLayout.getVisibility());
        assertEquals(600, shown(main.pictureView).getWidth());
        // Drawn as a device draws it, as the fade starts and after it: the centre is the red picture.
        View screen = main.getWindow().getDecorView();
        // Draws the whole window into an ARGB bitmap twice, 200 ms apart. It then samples the
        // pixel at the centre of the picture view, using the view's position in the window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        SystemClock.sleep(200);
        screen.draw(new Canvas(shot));
        int[] at = new int[2];
        main.pictureView.getLocationInWindow(at);
        int centre = shot.getPixel(at[0] + main.pictureView.getWidth() / 2, at[1] + main.pictureView.getHeight() / 2);
        // Red above 200 and green below 60 accept a red centre within a margin rather than an
        // exact colour.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);
    }

    @Test
    public void startFetchesTheConfigAndSavesIt() throws Exception {
        // Device.boot waited for the saved config; the app saves it as Gson writes it, without the
        // keys that Config has no field for.
        assertTrue(backend.log.contains("GET /config.json/android/1.0/2 200"));
        // Reads the Config entry from the Opop preferences, opened with mode 0 (private). It must
        // contain the backend's /l address and must not contain liveLikes.
        String saved = app.getSharedPreferences("Opop", 0).getString("Config", "");
        assertTrue(saved.contains(backend.base + "/l") && !saved.contains("liveLikes"));
    }
}
