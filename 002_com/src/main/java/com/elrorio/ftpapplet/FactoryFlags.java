package com.elrorio.ftpapplet;

/** Opaque switch: a plain static field, never set. */
class FactoryFlags {
    static boolean guard;
}
