package com.elrorio.inet;

/** Switch read by DataChannelCommand; never set. */
public class SessionFlags {
    public static int mode;
}
