package com.elrorio.inet;

public abstract class AbstractDefaults {
    public static int defaultTimeout;
    public static int timeoutsEnabled;
}
