package com.elrorio;

import java.util.EventListener;

/**
 * Receives the events of an {@link Archiver}: progress while writing and reading an archive,
 * each file added, each file extracted.
 */
public interface ArchiveListener extends EventListener {

    void onEvent(FileDoneEvent event);

    void onEvent(ExtractDoneEvent event);

    void onEvent(WriteProgressEvent event);

    void onEvent(ReadProgressEvent event);
}
