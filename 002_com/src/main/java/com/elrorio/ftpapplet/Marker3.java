package com.elrorio.ftpapplet;

/**
 * Marker interface with no methods.
 */
interface Marker3 {
}
