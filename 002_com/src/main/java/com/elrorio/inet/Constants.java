package com.elrorio.inet;

public class Constants {

    public static final int OPTION_FIRST = 0;

    public static final int OPTION_SECOND = 1;

    /**
     * Private constructor to prevent creation of class instances.
     */
    private Constants() {
    }
}
