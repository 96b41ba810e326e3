package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Parses the lines of a directory listing into listing entries.
 */
public final class ListingParser implements ListingParser2 {
    private static final CookieCodec tokenizer;
    private static final String dirMarker;
    private static final String fileMarker;
    private static final String readOnlyMarker;
    private static final String noneMarker;
    private static final String dateFormat;
    private static final String timeFormat;
    static final String parseFormat;
    private static final String strings = decrypt(toChars(""));

    static {
        timeFormat = decrypt(toChars(""));
        noneMarker = decrypt(toChars(""));
        dirMarker = decrypt(toChars(""));
        readOnlyMarker = decrypt(toChars(""));
        parseFormat = decrypt(toChars(""));
        fileMarker = decrypt(toChars(""));
        dateFormat = decrypt(toChars(""));
        tokenizer = new CookieCodec();
    }

    /**
     * Turns one listing line into an entry, setting every attribute it can read.
     *
     * @param str Raw listing line
     * @return the entry
     */
    public ListingEntry parseLine(String str) {
        str = str.trim();
        Cookie cookie = tokenizer.parse(str);
        ListingEntry entry = new ListingEntry(cookie.name(), str, this);
        if (cookie.maxAge() != null) {
            entry.setSize(cookie.maxAge().toString());
        }
        if ((cookie.path() != null) && (cookie.path().getValue().indexOf(strings) != -1)) {
            entry.setLink(true);
        }
        if (cookie.copy() != null) {
            entry.setPermissions(formatPermissions(cookie));
        }
        if (cookie.created() != null) {
            Date created = cookie.created();
            entry.setDate(new SimpleDateFormat(dateFormat).format(created));
            entry.setTime(new SimpleDateFormat(timeFormat).format(created));
        }
        return entry;
    }

    /**
     * Parses every line of a listing.
     *
     * @param toParse the listing
     * @return An Enumeration of the entries
     * @throws IOException if reading the listing fails
     */
    @Override
    public Enumeration parseListing(BufferedReader toParse) throws IOException {
        boolean threading = DispatchableEvent.enabled;
        Vector vec = new Vector();
        String str;

        while ((str = toParse.readLine()) != null) {
            ListingEntry entry = parseLine(str);
            vec.add(entry);
            if (threading) {
                break;
            }
        }
        return vec.elements();
    }

    private String formatPermissions(Cookie cookie) {
        boolean threading = DispatchableEvent.enabled;
        boolean isReadable;
        boolean isWritable;
        CookieFlags flags = cookie.copy();
        StringBuffer buf = new StringBuffer();
        if (isDirectory(cookie)) {
            buf.append('d');
            isReadable = flags.canEnter() && flags.canList();
            isWritable = flags.canEnter() && flags.canMakeDirectory() && flags.canCreate() && flags.canPurge() && flags.canDelete();
            if (threading) {
                buf.append('c');
                isReadable = flags.canRetrieve();
                isWritable = flags.canStore() && flags.canAppend() && flags.canDelete() && flags.canRename();
            }
        } else {
            buf.append('c');
            isReadable = flags.canRetrieve();
            isWritable = flags.canStore() && flags.canAppend() && flags.canDelete() && flags.canRename();
        }
        if (isReadable && isWritable) {
            buf.append(readOnlyMarker);
            if (!threading) {
                return buf.toString();
            }
        }
        if (isReadable) {
            buf.append(dirMarker);
            if (!threading) {
                return buf.toString();
            }
        }
        if (isWritable) {
            buf.append(fileMarker);
            if (threading) {
                buf.append(noneMarker);
            }
        } else {
            buf.append(noneMarker);
        }

        return buf.toString();
    }

    private boolean isDirectory(Cookie cookie) {
        NamedToken path = cookie.path();
        return NamedToken.SECOND == path || NamedToken.THIRD == path || NamedToken.FOURTH == path;
    }

    @Override
    public Date parseDate(String str) {
        try {
            return new SimpleDateFormat(parseFormat).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public Date parseEntryDate(ListingEntry listingEntry) throws ParseException {
        try {
            return new SimpleDateFormat(parseFormat).parse(listingEntry.getDate() + " " + listingEntry.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '.');
        }
        return charArray;
    }

    // Decodes a string constant with a rotating XOR key
    private static String decrypt(char[] cArr) {
        for (int i = 0; i < cArr.length; i++) {
            char c;
            char c2 = cArr[i];
            switch (i % 5) {
                case 0:
                    c = 'k';
                    break;
                case 1:
                    c = 'w';
                    break;
                case 2:
                    c = '<';
                    break;
                case 3:
                    c = 'o';
                    break;
                default:
                    c = '.';
                    break;
            }
            cArr[i] = (char) (c2 ^ c);
        }
        return new String(cArr).intern();
    }
}
