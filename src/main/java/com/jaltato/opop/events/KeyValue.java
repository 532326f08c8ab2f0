package com.jaltato.opop.events;

public class KeyValue {

    private final String value;

    public KeyValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
