package com.elrorio.inet;

public abstract class AbstractDefaults {
    public static int defaultTimeout;
}
