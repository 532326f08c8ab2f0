package com.jaltato.opop.events;

public class LabelValue {

    private final String value;

    public LabelValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
