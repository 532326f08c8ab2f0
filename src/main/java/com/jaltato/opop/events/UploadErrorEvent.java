package com.jaltato.opop.events;

/**
 * The picture upload failed.
 */
public class UploadErrorEvent {
}
