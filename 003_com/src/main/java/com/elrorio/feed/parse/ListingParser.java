package com.elrorio.feed.parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;

/**
 * This interface should be implemented to provide the client
 * with various parsing schemes.
 */
public abstract interface ListingParser {

    /**
     * This method is called when the client receives
     * a listing from the server.
     *
     * @param reader the reader to read the listing from.
     * @exception java.io.IOException is thrown for any I/O error.
     * @return enumeration of items that represent the directory
     * listing.  These should all be <code>ListingEntry</code>'s.
     */
    public Enumeration parse(BufferedReader reader) throws IOException;
}
