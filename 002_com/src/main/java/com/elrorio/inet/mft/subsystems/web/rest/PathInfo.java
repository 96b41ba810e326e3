package com.elrorio.inet.mft.subsystems.web.rest;

import java.util.Comparator;

/**
 * What a REST file service tells about one path.
 */
public class PathInfo {
    public final String name;
    public final long size;
    public final long lastModificationDate;
    public final boolean readable;
    public final boolean writable;
    private final boolean directory;

    public PathInfo(String name, boolean directory, long size, long lastModificationDate, boolean readable, boolean writable) {
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.lastModificationDate = lastModificationDate;
        this.readable = readable;
        this.writable = writable;
    }

    public boolean directory() {
        return directory;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Directories first, then by name ignoring case. */
    public static class NaturalComparator implements Comparator<PathInfo> {
        @Override
        public int compare(PathInfo a, PathInfo b) {
            if (a.directory != b.directory) {
                return a.directory ? -1 : 1;
            }
            return a.name.compareToIgnoreCase(b.name);
        }
    }
}
