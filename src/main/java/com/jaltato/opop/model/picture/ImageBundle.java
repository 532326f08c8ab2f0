package com.jaltato.opop.model.picture;

import android.graphics.Bitmap;

public class ImageBundle {


    private Bitmap Picture;
    private Bitmap Blurred;

    public ImageBundle() {

    }

    /**
     * Copies only the two references, so both bundles share the same Bitmap objects afterwards.
     */
    public ImageBundle(final ImageBundle set) {

        Picture = set.Picture;
        Blurred = set.Blurred;

    }


    public Bitmap getBlurred() {

        return Blurred;
    }

    public Bitmap getPicture() {
        return Picture;
    }

    public void setBlurred(final Bitmap blurred) {

        this.Blurred = blurred;
    }

    public void setPicture(final Bitmap picture) {

        this.Picture = picture;
    }
}
