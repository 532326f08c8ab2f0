package com.jaltato.opop.events;

public class ValueWrapper {

    private final String value;

    public ValueWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
