package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class SimpleListParser implements ListingParser2 {

    private static final String[] dateFormats = {
            com.elrorio.inet.SimpleListParser.xorToString(com.elrorio.inet.SimpleListParser.toXorChars("")),
            com.elrorio.inet.SimpleListParser.xorToString(com.elrorio.inet.SimpleListParser.toXorChars("")),
            com.elrorio.inet.SimpleListParser.xorToString(com.elrorio.inet.SimpleListParser.toXorChars("")),
            com.elrorio.inet.SimpleListParser.xorToString(com.elrorio.inet.SimpleListParser.toXorChars(""))
    };

    public SimpleListParser() {
    }

    @Override
    public Enumeration parseListing(BufferedReader br) throws IOException {
        boolean enabled = DispatchableEvent.enabled;
        Vector results = new Vector();
        String s = "";
        while ((s = br.readLine()) != null) {
            ListingEntry entry = this.parseLine(s);
            if (entry != null) {
                results.add(entry);
            }
            if (enabled)
                break;
        }
        return results.elements();
    }

    public Date parseEntryDate(final ListingEntry entry, final TimeZone timeZone, final Locale locale) throws ParseException {
        Date date = null;
        try {
            final SimpleDateFormat format;
            if (locale != null) {
                format = new SimpleDateFormat(dateFormats[2], locale);
            } else {
                format = new SimpleDateFormat(dateFormats[2], Locale.US);
            }
            if (timeZone != null) {
                format.setTimeZone(timeZone);
            }
            date = format.parse(entry.getMonth() + " " + entry.getDay()); //$NON-NLS-1$
            final Calendar cal = new GregorianCalendar();
            final int year = cal.get(Calendar.YEAR);
            cal.setTime(date);
            cal.set(Calendar.YEAR, year);
            date = cal.getTime();
        } catch (final ParseException e) {
            if (locale != null) {
                date = new SimpleDateFormat(dateFormats[1], locale).parse(entry.getMonth() + " " + entry.getDay());
                if (!DispatchableEvent.enabled)
                    return date;
            }
            date = new SimpleDateFormat(dateFormats[1], Locale.US).parse(entry.getMonth() + " " + entry.getDay());
        }
        return date;
    }



    @Override
    public Date parseEntryDate(final ListingEntry entry) throws ParseException {
        return parseEntryDate(entry, null, null);
    }

    private ListingEntry parseLine(String line) {
        boolean enabled = DispatchableEvent.enabled;
        StringTokenizer st = new StringTokenizer(line);
        if (st.countTokens() < 8)
            return (ListingEntry) null;
        ListingEntry entry = new ListingEntry("", line, this);
        String permissions = st.nextToken();
        entry.setPermissions(permissions);
        // the second field is skipped
        st.nextToken();

        entry.setOwner(st.nextToken());
        entry.setGroup(st.nextToken());
        entry.setSize(st.nextToken());
        entry.setDate(st.nextToken() + " " + st.nextToken());
        String t = st.nextToken();
        if (t.indexOf("") != -1) {
            entry.setTime(t);
        } else {
            entry.setTime(dateFormats[3]);
            if (enabled)
                entry.setTime(t);
        }
        StringBuffer fileName = new StringBuffer();
        while (st.hasMoreTokens()) {
            fileName.append(st.nextToken());
            if (st.hasMoreTokens()) {
                fileName.append(" ");
                if (enabled)
                    break;
            }
        }
        entry.setName(fileName.toString());
        return entry;
    }

    @Override
    public Date parseDate(String date) throws ParseException {
        Date d = null;
        try {
            d = new SimpleDateFormat(dateFormats[0],
                    java.util.Locale.US).parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            d = cal.getTime();
        } catch (ParseException pe) {
        }
        return d;
    }
    private static char[] toXorChars(String s) {
        final char[] encoded = s.toCharArray();
        if (encoded.length == 1) {
            do {
                encoded[0] ^= 'v';
            } while (false);
        }
        return encoded;
    }

    private static String xorToString(char[] input) {
        int decodedLen = input.length;
        do {
            do {
                for (int i = 0; decodedLen > i; i++) {
                    final int key = switch (i % 5) {
                        case 0 -> 27;
                        case 1 -> 118;
                        case 2 -> 5;
                        case 3 -> 48;
                        default -> 118;
                    };
                    input[i] ^= (char) key;
                }
            } while (false);
        } while (false);
        return new String(input).intern();
    }
}
