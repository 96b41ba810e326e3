package com.elrorio.inet;

import com.elrorio.Preconditions;

public class FileEntryMessage extends Message3 {

    public final FileEntry entry;

    public FileEntryMessage(FileEntry entry) {
        Preconditions.requireNonNull(entry);
        this.entry = entry;
    }
}
