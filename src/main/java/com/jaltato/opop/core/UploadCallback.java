/*
 * Turns an upload answer into exactly one event on the main-thread bus. An IOException or a code
 * outside 2xx gives the error event.
 */
package com.jaltato.opop.core;

import com.jaltato.opop.events.UploadErrorEvent;
import com.jaltato.opop.events.UploadSuccessEvent;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Posts UploadSuccessEvent when the upload was taken, UploadErrorEvent when it failed or was
 * refused.
 */
class UploadCallback implements Callback {

    @Override
    public void onFailure(Request request, IOException e) {
        BusHolder.INSTANCE.getBus().post(new UploadErrorEvent());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Closed first on both outcomes, since the body's content is never read.
        response.body().close();
        BusHolder.INSTANCE.getBus().post(
                response.isSuccessful() ? new UploadSuccessEvent() : new UploadErrorEvent());
    }
}
