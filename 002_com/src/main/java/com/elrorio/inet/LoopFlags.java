package com.elrorio.inet;

public abstract class LoopFlags {
    public static boolean singleIteration;

    public LoopFlags() {
        super();
    }
}
