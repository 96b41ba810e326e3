package com.elrorio;

/**
 * Which way the bytes of a progress event go: read from an archive or written to it.
 */
public enum ProgressType {
    READ,
    WRITE
}
