package com.jaltato.opop.events;

/**
 * A picture load ended; the flag tells whether a new picture was received.
 */
public class FlagState {

    private final boolean flag;

    public FlagState(boolean flag) {
        this.flag = flag;
    }
}
