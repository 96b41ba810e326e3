package com.elrorio.inet;

import java.util.EventObject;

/**
 * Event: copying a file from one client to another failed.
 */
public class ErrorEvent extends EventObject {

    private Object value;
    private String name;
    private Exception exception;

    public ErrorEvent(Object source, Object value, String name, Exception exception) {
        super(source);
        this.value = value;
        this.name = name;
        this.exception = exception;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Exception getException() {
        return exception;
    }
}
