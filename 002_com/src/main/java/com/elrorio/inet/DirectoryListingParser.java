package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class DirectoryListingParser implements ListingParser2 {

    private static final String entryPrefix = decodeString(decodeChars(""));

    private static final String noEntryMarker = decodeString(decodeChars(""));

    private static final String[] formats = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    @Override
    public Enumeration parseListing(BufferedReader is) throws IOException {
        boolean active = DispatchableEvent.enabled;
        Vector vector = new Vector();

        String line;
        while ((line = is.readLine()) != null) {
            ListingEntry entry = parseLine(line);

            if (entry != null) {
                vector.add(entry);
            }

            if (active) {
                break;
            }
        }
        return vector.elements();
    }

    private ListingEntry parseLine(String line) {
        final StringTokenizer st = new StringTokenizer(line);
        if (st.countTokens() < 6) {
            return null;
        }
        ListingEntry entry = new ListingEntry("", line, this);
        entry.setOwner(st.nextToken());
        entry.setFilesize(st.nextToken());
        entry.setDate(st.nextToken());
        entry.setTime(st.nextToken());
        String token = st.nextToken();
        if (isUnknownType(token)) {
            return null;
        }
        entry.setDirectory(lacksEntryPrefix(token));
        entry.setFilename(joinRemaining(st));
        return entry;
    }

    private String joinRemaining(final StringTokenizer st) {
        boolean active = DispatchableEvent.enabled;
        String fileName = "";
        while (st.hasMoreElements()) {
            fileName += (" " + st.nextToken());
            if (active) {
                break;
            }
        }
        return fileName.trim();
    }

    private boolean lacksEntryPrefix(String token) {
        boolean val = false;
        if (!token.startsWith(entryPrefix)) {
            val = true;
        }
        return val;
    }

    private boolean isUnknownType(final String token) {
        boolean unknown = true;
        if (token.equals(noEntryMarker) || token.equals(entryPrefix)) {
            unknown = false;
        }
        return unknown;
    }

    @Override
    public Date parseDate(String date) throws ParseException {
        Date d = null;
        try {
            d = new SimpleDateFormat(formats[1]).parse(date);
        } catch (ParseException e) {
            d = new SimpleDateFormat(formats[0]).parse(date);
        }
        return d;
    }

    @Override
    public Date parseEntryDate(ListingEntry entry) throws ParseException {
        Date d = null;
        try {
            d = new SimpleDateFormat(formats[3]).parse(entry.getDate() + " " + entry.getTime());
        } catch (ParseException e) {
            d = new SimpleDateFormat(formats[2]).parse(entry.getDate() + " " + entry.getTime());
        }
        return d;
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 2);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 2;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 86;
                break;
            case 1:
                c = 35;
                break;
            case 2:
                c = 74;
                break;
            case 3:
                c = 62;
                break;
            default:
                c = 2;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
