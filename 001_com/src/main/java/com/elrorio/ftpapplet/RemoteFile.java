package com.elrorio.ftpapplet;

/**
 * A selected remote entry to download: its name, whether it is a folder and whether it is
 * a link (links are skipped).
 */
public class RemoteFile {
    private final String name;
    private final boolean directory;
    private final boolean skipped;

    public RemoteFile(String name, boolean directory, boolean link) {
        this.name = name;
        this.directory = directory;
        this.skipped = link;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isSkipped() {
        return skipped;
    }
}
