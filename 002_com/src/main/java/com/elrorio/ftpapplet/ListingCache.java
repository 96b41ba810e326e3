package com.elrorio.ftpapplet;

import java.util.Hashtable;

/** Remote folder listings kept for the session, by path; emptied when the connection ends. */
final class ListingCache {
    private static final Hashtable<String, Object> listings = new Hashtable<String, Object>();

    private ListingCache() {
    }

    static void clear() {
        listings.clear();
    }
}
