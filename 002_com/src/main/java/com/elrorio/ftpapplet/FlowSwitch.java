package com.elrorio.ftpapplet;

/** Opaque switch: a plain static field, never set. */
class FlowSwitch {
    static int state;
}
