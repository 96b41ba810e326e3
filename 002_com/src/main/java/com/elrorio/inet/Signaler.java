package com.elrorio.inet;

/**
 * Progress callback of a UDP transfer session: told the bytes the session has moved so far.
 */
public interface Signaler {

    void signal(SeekableSource source, long bytes);
}
