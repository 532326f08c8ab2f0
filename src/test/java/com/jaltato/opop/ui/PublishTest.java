/*
 * Covers the three ways a picture reaches the publish screen (camera, gallery and a shared intent)
 * and what accept and refuse do there. Camera and gallery results are fed back by hand through the
 * shadow activity, using the request codes the screen used. Image bytes are served from the
 * content resolver under one fixed content URI.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PublishTest extends AppCase {

    /**
     * Both the gallery result and the shared intent point at this URI. serve() sets what bytes it
     * yields.
     */
    private static final Uri IMAGE = Uri.parse("content://media/external/images/1");

    private void serve(byte[] content) {
        // A ByteArrayInputStream is used up once read, so a test that loads the URI a second time
        // serves it again first.
        shadowOf(app.getContentResolver()).registerInputStream(IMAGE, new ByteArrayInputStream(content));
    }

    private static Intent shared() {
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, IMAGE);
    }

    @Test
    public void cameraPhotoIsTurnedUprightScaledAndPublished() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves in the
        // package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        start(null);
        click(R.id.main_activity_bt_pic);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        String path = ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Acts as the camera: writes a 1000 by 500 JPEG to the output path the app asked for and
        // tags it as rotated 90 degrees.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(jpeg(1000, 500, Color.RED));
        }
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Turned upright, the photo is 500 wide and 1000 high. It is then scaled by 0.6 to 300 by
        // 600, keeping the 1:2 ratio.
        assertEquals(ScreenMode.PUBLISH, main.mode);
        assertEquals(300, main.picture.getWidth());
        assertEquals(600, main.picture.getHeight());

        main.findViewById(R.id.main_activity_bt_accept).performClick();
        assertTrue(main.progressDialog.isShowing());
        // Accept shows the progress dialog until the picture is back in consult mode. The current
        // channel's ETag must then match the one the backend issued for the upload.
        Device.runUntil(() -> main.mode == ScreenMode.CONSULT && shown(main.pictureView) != null);
        assertFalse(main.progressDialog.isShowing());
        assertEquals(backend.etag("opop"), ChannelManager.INSTANCE.getCurrentChannel().getLastEtag());
        assertEquals(600, shown(main.pictureView).getHeight());
    }

    @Test
    public void galleryPictureGoesToPublishAndRefuseReturns() throws Exception {
        start(null);
        click(R.id.main_activity_bt_folder);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery uses request code 2 and the camera uses 1. The result carries the picked URI
        // as its data.
        assertEquals(2, pick.requestCode);
        serve(jpeg(200, 100, Color.GREEN));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(IMAGE));
        assertEquals(ScreenMode.PUBLISH, main.mode);
        assertEquals(200, main.picture.getWidth());
        click(R.id.main_activity_bt_refuse);
        assertEquals(ScreenMode.CONSULT, main.mode);
    }

    @Test
    public void sharedImagesGoToPublishAndARefusedUploadShowsTheError() throws Exception {
        serve(jpeg(200, 100, Color.GREEN));
        start(shared());
        assertEquals(ScreenMode.PUBLISH, main.mode);
        click(R.id.main_activity_bt_refuse);
        serve(jpeg(100, 200, Color.BLUE));
        // A second share to the running activity arrives through onNewIntent. The 100 by 200
        // picture replaces the first one, so the height is now 200.
        controller.newIntent(shared());
        assertEquals(ScreenMode.PUBLISH, main.mode);
        assertEquals(200, main.picture.getHeight());

        // With uploads refused, the backend answers 503. The dialog must close, the error toast
        // must show, and the channel must stay without a published picture.
        backend.refuseUploads = true;
        click(R.id.main_activity_bt_accept);
        Device.runUntil(() -> !main.progressDialog.isShowing());
        assertEquals(app.getString(R.string.load_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.etag("opop"));
    }

    @Test
    public void aFileThatIsNotAnImageShowsTheErrorAndKeepsTheMode() throws Exception {
        start(null);
        // These bytes do not decode as an image, so the app must stay in consult mode and show the
        // load error.
        serve("not a picture".getBytes());
        controller.newIntent(shared());
        assertEquals(ScreenMode.CONSULT, main.mode);
        assertEquals(app.getString(R.string.load_error_message), ShadowToast.getTextOfLatestToast());
    }
}
