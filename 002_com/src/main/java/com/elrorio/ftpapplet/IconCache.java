package com.elrorio.ftpapplet;

import java.util.Hashtable;

/** File-type icons kept for the session, by name; emptied when the connection ends. */
final class IconCache {
    private static final Hashtable<String, Object> icons = new Hashtable<String, Object>();

    private IconCache() {
    }

    static void clear() {
        icons.clear();
    }
}
