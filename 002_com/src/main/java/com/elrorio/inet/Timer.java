package com.elrorio.inet;

/**
 * Progress callback of a transfer: told the bytes moved so far.
 */
public interface Timer {

    void schedule(long bytes);
}
