package com.jaltato.opop.events;

/**
 * Whether the terms are checked in the tutorial.
 */
public class CguCheckedEvent {

    /**
     * True when the terms box is ticked.
     */
    private final boolean checked;

    public CguCheckedEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
