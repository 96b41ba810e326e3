package com.elrorio;

import java.io.File;

/**
 * Packs a file or folder into an archive and unpacks an archive, reporting to its listeners.
 */
public interface Archiver {

    void zip(File source) throws WrappedException;

    void zip(File source, File dest) throws WrappedException;

    void unzip(File source) throws WrappedException;

    void unzip(File source, File dest) throws WrappedException;

    void addListener(ArchiveListener l);

    void removeListener(ArchiveListener l);
}
