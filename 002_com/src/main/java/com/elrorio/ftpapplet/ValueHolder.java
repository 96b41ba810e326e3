package com.elrorio.ftpapplet;

public class ValueHolder {

    private static String value = null;

    private ValueHolder() {
    }

    public static void setValue(String value) {
        ValueHolder.value = value;
    }

    public static String getValue() {
        return value;
    }

    public static void clear() {
        value = null;
    }
}
