package com.elrorio.inet;

/** Switch read by AttachmentBuilder's copy loops; never set. */
public class ControlFlags {
    public static boolean flag;
}
