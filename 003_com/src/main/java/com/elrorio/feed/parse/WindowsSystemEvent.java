package com.elrorio.feed.parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Parses directory listings whose lines start with a date; other
 * listings are handed to the <code>DirectoryListingParser</code>.
 */
public class WindowsSystemEvent implements ListingParser {

    private static String[] lookups = {
        "".intern(), "".intern(),
        "".intern()
    };

    static {
        String ea = new String("");
        int i;
        for(i = 0; i < ea.toCharArray().length; i++) {
            char[] tcs = ea.toCharArray();
            tcs[i] = (char)((int)tcs[i] ^ (char)
                (i % 5 == 0 ? 85 : i % 5 == 1 ? 64 : i % 5 == 2 ? 59 :
                    i % 5 == 3 ? 118 : 28));
            ea = new String(tcs);
        }

        lookups[0] = ea.intern();
        ea = new String("");
        for(i = 0; i < ea.toCharArray().length; i++) {
            char[] tcs = ea.toCharArray();
            tcs[i] = (char)((int)tcs[i] ^ (char)
                (i % 5 == 0 ? 85 : i % 5 == 1 ? 64 : i % 5 == 2 ? 59 :
                    i % 5 == 3 ? 118 : 28));
            ea = new String(tcs);
        }

        lookups[1] = ea.intern();
        ea = new String("");
        for(i = 0; i < ea.toCharArray().length; i++) {
            char[] tcs = ea.toCharArray();
            tcs[i] = (char)((int)tcs[i] ^ (char)
                (i % 5 == 0 ? 85 : i % 5 == 1 ? 64 : i % 5 == 2 ? 59 :
                    i % 5 == 3 ? 118 : 28));
            ea = new String(tcs);
        }

        lookups[2] = ea.intern();        
    }
    
    /**
     * This method returns the entries of a directory listing.
     *
     * @param br reader for listing lines.
     * @return the directory listing entries.
     */
    public Enumeration parse(BufferedReader br) throws IOException {

        // store the current running mode
        int runMode = BaseEvent.mode;
        
        Vector listing = new Vector();
        String line = br.readLine();

        // set when the current line still has to be parsed
        boolean parseLine = (runMode != 0);
        
        // a listing that starts with a digit is parsed here, anything
        // else goes to the directory listing parser
        if (runMode == 0 && line != null) {

            if (Character.isDigit(line.charAt(0))) {
                ListingEntry le = parseEntry(line);

                if (le != null)
                    listing.addElement(le);
            }
            else {
                StringBuffer sb = new StringBuffer();
                sb.append(line).append(lookups[2]);

                // read the rest of the listing, one separated line
                // after another
                while ((line = br.readLine()) != null) {
                    sb.append(line).append(lookups[2]);
                }

                StringReader sr = new StringReader(sb.toString());
                return (new DirectoryListingParser()).parse(
                    new BufferedReader(sr));
            }
        }
        
        while (true) {
            if (parseLine) {
                if (line == null)
                    return listing.elements();

                ListingEntry le = parseEntry(line);

                if (le != null)
                    listing.addElement(le);
            }

            line = br.readLine();
            parseLine = true;
        }
    }

    /**
     * Parses the date and time stamp of a listing entry.
     *
     * @param le listing entry to use.
     * @param tz you may specify the TimeZone or set to null.
     * @param locale you may specify the Locale or set to null.
     * @exception java.text.ParseException is thrown for any
     * date processing errors.
     */
    public Date parseDate(ListingEntry le, TimeZone tz, Locale locale)
        throws ParseException {

        DateFormat df = null;        

        if (locale != null)
            df = new SimpleDateFormat(lookups[1], locale);
        else
            df = new SimpleDateFormat(lookups[1], Locale.US);

        if (tz != null)
            df.setTimeZone(tz);

        // parse and return the date
        return df.parse(
            new StringBuffer(String.valueOf(le.getDate())).append(" ").append(
                le.getTime()).toString());
    }

    /**
     * Parses the date and time stamp of a listing entry using the
     * default time zone and locale.
     *
     * @param le entry to parse.
     * @exception java.text.ParseException is thrown for any
     * date processing errors.
     */
    public Date parseDate(ListingEntry le) throws ParseException {
        return parseDate(le, null, null);
    }
    
    /**
     * This method creates a listing entry from a line.
     *
     * @param line line of text to be parsed.
     * @return the constructed entry.
     */
    private ListingEntry parseEntry(String line) {
        
        // store the current running mode
        int runMode = BaseEvent.mode;
        
        StringTokenizer st = new StringTokenizer(line);

        ListingEntry event = new ListingEntry("", line, this);

        // get the date
        event.setDate(st.nextToken());

        // get the time
        event.setTime(st.nextToken());

        // get the size
        String btmp = st.nextToken();

        if (runMode == 0 && btmp.equalsIgnoreCase(lookups[0]))
            event.setDirectory(true);
        
        if (runMode != 0 || !event.isDirectory())
            event.setSize(btmp);

        // get the name of the file(s)
        StringBuffer sb = new StringBuffer(st.nextToken());

        if (runMode != 0)
            sb.append(new StringBuffer(" ").append(
                st.nextToken()).toString());

        while (st.hasMoreElements()) {
            sb.append(new StringBuffer(" ").append(
                st.nextToken()).toString());
        }
        
        // get the name
        event.setFilename(sb.toString());
        
        event.setIndex(1);

        return event;
    }
}
