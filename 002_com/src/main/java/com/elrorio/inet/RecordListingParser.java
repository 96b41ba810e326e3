package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class RecordListingParser implements ListingParser2 {

    private static final String delimiter;
    private static final String[] formats;

    static {
        delimiter = decodeString(decodeChars(""));

        formats = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        };
    }

    @Override
    public Enumeration parseListing(BufferedReader is) throws IOException {
        try {
            skipHeader(is);
            List records = readRecords(is);
            return toEntries(records).elements();
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    @Override
    public Date parseDate(String date) throws ParseException {
        Date d = null;

        for (int i = 0; i < formats.length; ++i) {
            try {
                d = parseWithFormat(date, formats[i]);
                break;
            } catch (Exception e) {
                if (DispatchableEvent.enabled) {
                    break;
                }
            }
        }

        return d;
    }

    @Override
    public Date parseEntryDate(ListingEntry entry) throws ParseException {
        return parseDate(entry.getDate());
    }

    private void skipHeader(BufferedReader is) throws IOException {
        is.readLine();
    }

    private List readRecords(BufferedReader is) throws IOException {
        boolean active = DispatchableEvent.enabled;
        List records = new LinkedList();

        String line;

        while ((line = is.readLine()) != null) {
            records.add(parseRecord(line));
            if (active) {
                break;
            }
        }
        return records;
    }

    private ListingRecord parseRecord(String line) {
        String[] tokens = line.split(delimiter);
        return new ListingRecord(line, tokens[0], tokens[1], tokens[2], tokens[3], tokens[4], tokens[5], tokens[6], tokens[7], tokens[8], tokens[9]);
    }

    private Vector toEntries(List records) {
        boolean active = DispatchableEvent.enabled;
        Vector entries = new Vector();

        for (Iterator iter = records.iterator(); iter.hasNext();) {
            ListingRecord record = (ListingRecord) iter.next();

            ListingEntry entry = record.toEntry();
            entry.setParser(this);

            entries.add(entry);
            if (active) {
                break;
            }
        }
        return entries;
    }

    private Date parseWithFormat(String date, String format) throws Exception {
        return new SimpleDateFormat(format).parse(date);
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 97);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 97;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 126;
                break;
            case 1:
                c = 84;
                break;
            case 2:
                c = 114;
                break;
            case 3:
                c = 25;
                break;
            default:
                c = 97;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
