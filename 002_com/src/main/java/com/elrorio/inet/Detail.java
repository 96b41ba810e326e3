package com.elrorio.inet;

/**
 * The error a {@link PayloadMessage} reports, sent by its name.
 */
public final class Detail {

    private final String name;

    public static Detail parse(String name) {
        return new Detail(name);
    }

    private Detail(String name) {
        com.elrorio.Preconditions.requireNonNull((Object) name);
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
