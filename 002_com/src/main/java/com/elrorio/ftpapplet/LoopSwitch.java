package com.elrorio.ftpapplet;

/** Opaque switch: a plain static field, never set. */
class LoopSwitch {
    static boolean active;
}
