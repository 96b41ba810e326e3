package com.elrorio.inet;

import java.util.EventObject;

public class NotificationEvent extends EventObject {

    private String value;

    public NotificationEvent(Object object, String value) {
        super(object);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
