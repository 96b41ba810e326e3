package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;

public interface ListingParser2 {

    /**
     * Parses the listing from the specified reader.
     *
     * @param reader the reader containing the listing.
     * @return an enumeration of the parsed entries.
     * @throws java.io.IOException if reading the listing fails.
     */
    Enumeration parseListing(BufferedReader reader) throws IOException;
    
    /**
     * Parses a date from the given text.
     *
     * @param reply the text to parse
     * @return the parsed date
     */
    Date parseDate(String reply) throws ParseException;
    
    /**
     * Returns the date information of a listing entry.
     *
     * @param entry the entry to check for date information.
     * @return the date information.
     */
    Date parseEntryDate(ListingEntry entry) throws ParseException;

}
