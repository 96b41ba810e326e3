package com.elrorio.inet;

/**
 * The kind of a {@link FileEntry}.
 */
public enum Kind {
    FILE,
    DIRECTORY
}
