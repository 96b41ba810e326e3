package com.elrorio;

public class BasicOption extends Option {
    public BasicOption(String name, boolean enabled, int grabbed) {
        super(name, enabled, grabbed);
    }
}
