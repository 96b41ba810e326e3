package com.elrorio.ftpapplet;

/** Text of a default value as a site stores it (null as blank). */
class ValueFormatter {
    static String format(String value) {
        return value == null ? "" : value;
    }
}
