package com.elrorio.inet;

import java.util.EventObject;

public class ResultEvent extends EventObject {

    private Object value;
    private Object key;
    private String description;

    public ResultEvent(Object source, Object value, String key) {
        super(source);
        this.value = source;
        this.key = value;
        this.description = key;
    }

    @Override
    public Object getSource() {
        return value;
    }

    public Object getValue() {
        return key;
    }

    public String getKey() {
        return description;
    }
}
