package com.jaltato.opop.events;

/**
 * The picture upload succeeded.
 */
public class UploadSuccessEvent {
}
