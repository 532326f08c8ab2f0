package com.jaltato.opop.events;

/**
 * A picture load ended; received tells whether a new picture was received.
 */
public class PictureAvailableEvent {

    /**
     * False after a failure, a 304 or any other non-200 answer.
     */
    private final boolean received;

    public PictureAvailableEvent(boolean received) {
        this.received = received;
    }
}
