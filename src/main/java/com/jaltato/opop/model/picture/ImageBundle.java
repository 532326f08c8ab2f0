/*
 * Holds a picture and its blurred version as two mutable bitmap references; the copy constructor
 * shares the same Bitmap objects rather than duplicating pixels.
 */
package com.jaltato.opop.model.picture;

import android.graphics.Bitmap;

public class ImageBundle {


    private Bitmap picture;
    private Bitmap blurred;

    public ImageBundle() {

    }

    public ImageBundle(final ImageBundle other) {

        picture = other.picture;
        blurred = other.blurred;

    }


    public Bitmap getBlurred() {

        return blurred;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setBlurred(final Bitmap blurred) {

        this.blurred = blurred;
    }

    public void setPicture(final Bitmap picture) {

        this.picture = picture;
    }
}
