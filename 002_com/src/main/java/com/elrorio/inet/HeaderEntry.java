package com.elrorio.inet;

/**
 * Address and command argument of an active-mode data connection
 * (PORT/EPRT), built by a Session.
 */
class HeaderEntry {

    final Session session;
    private final String name;
    private final String value;

    HeaderEntry(Session session, String name, String value, Placeholder tag) {
        this.session = session;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** True when the argument is in the extended (EPRT, |-delimited) form. */
    public boolean isPipeValue() {
        return getValue().startsWith("|");
    }
}
