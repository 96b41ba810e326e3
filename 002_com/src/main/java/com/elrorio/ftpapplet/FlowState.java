package com.elrorio.ftpapplet;

/** Opaque switch: a plain static field, never set. */
class FlowState {
    static int guard;
}
