package com.jaltato.opop.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltato.opop.model.config.Config;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;

/**
 * Decodes pictures to publish and uploads them to the current channel.
 */
public enum MediaHelper {

    INSTANCE;

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Where the camera app writes its capture.
     */
    private String cameraFilePath;

    public String getCameraFilePath() {
        return cameraFilePath;
    }

    public void setCameraFilePath(String cameraFilePath) {
        this.cameraFilePath = cameraFilePath;
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps at least width x height.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the size only: outWidth and outHeight are filled and no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while the next step still covers both sides. For a 4000x3000 picture and a
        // 1000x700 request this gives 4 (1000x750); 8 would give 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at that sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Asynchronous: UploadSuccessEvent is posted when the server took the picture,
     * UploadErrorEvent otherwise.
     */
    public void uploadPicture(Context context, Bitmap picture) {
        Config config = ConfigManager.INSTANCE.getConfig(context);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The config gives compression as a fraction: 0.8 gives JPEG quality 80, and the cast
        // truncates.
        picture.compress(Bitmap.CompressFormat.JPEG, (int) (config.getCompression() * 100), jpeg);
        Request request = new Request.Builder()
                .url(config.getUrl().getBase() + "/" + config.getUrl().getAdd() + "/"
                        + ChannelManager.INSTANCE.getCurrentChannel().getTechnicalName())
                .post(RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))
                .build();
        httpClient.newCall(request).enqueue(new UploadCallback());
    }
}
