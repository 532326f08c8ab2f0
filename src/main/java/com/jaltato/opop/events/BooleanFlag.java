package com.jaltato.opop.events;

/**
 * Whether the terms are checked in the tutorial.
 */
public class BooleanFlag {

    private final boolean flag;

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
