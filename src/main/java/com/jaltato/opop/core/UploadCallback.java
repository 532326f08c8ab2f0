package com.jaltato.opop.core;

import com.jaltato.opop.events.Marker;
import com.jaltato.opop.events.Sentinel;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Posts Sentinel when the upload was taken, Marker when it failed or was refused.
 */
class UploadCallback implements Callback {

    @Override
    public void onFailure(Request request, IOException e) {
        BusHolder.INSTANCE.getBus().post(new Marker());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        response.body().close();
        BusHolder.INSTANCE.getBus().post(response.isSuccessful() ? new Sentinel() : new Marker());
    }
}
