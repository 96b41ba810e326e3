package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class MultiLineListParser implements ListingParser2 {

    private com.elrorio.inet.SimpleListParser delegate = null;

    private static final String[] dateFormats = {
            com.elrorio.inet.MultiLineListParser.xorToString(com.elrorio.inet.MultiLineListParser.toXorChars("")),
            com.elrorio.inet.MultiLineListParser.xorToString(com.elrorio.inet.MultiLineListParser.toXorChars("")),
            com.elrorio.inet.MultiLineListParser.xorToString(com.elrorio.inet.MultiLineListParser.toXorChars("")),
            com.elrorio.inet.MultiLineListParser.xorToString(com.elrorio.inet.MultiLineListParser.toXorChars("")),
            com.elrorio.inet.MultiLineListParser.xorToString(com.elrorio.inet.MultiLineListParser.toXorChars(""))
    };

    public MultiLineListParser() {
    }


    @Override
    public Enumeration parseListing(BufferedReader br) throws IOException {
        boolean enabled = DispatchableEvent.enabled;
        Vector results = new Vector();
        String s = br.readLine();
        firstLine:
        {
            if (s != null) {
                // a first line starting with a digit is parsed here, otherwise the whole listing goes to the delegate
                if (Character.isDigit(s.charAt(0))) {
                    ListingEntry entry = this.parseLine(s);
                    if (entry != null) {
                        results.addElement(entry);
                    }
                    if (!enabled)
                        break firstLine;
                }
                StringBuffer data = new StringBuffer();
                data.append(s);
                data.append(dateFormats[4]);
                while ((s = br.readLine()) != null) {
                    data.append(s);
                    data.append(dateFormats[4]);
                    if (enabled)
                        break;
                }
                StringReader sr = new StringReader(data.toString());
                delegate = new SimpleListParser();
                return delegate.parseListing(new BufferedReader(sr));
            }
        }
        while ((s = br.readLine()) != null) {
            ListingEntry entry = this.parseLine(s);
            if (entry != null) {
                results.addElement(entry);
            }
            if (enabled)
                break;
        }
        return results.elements();
    }

    public Date parseEntryDate(final ListingEntry entry, final TimeZone timeZone, final Locale locale) throws ParseException {
        if (delegate != null) {
            return delegate.parseEntryDate(entry, timeZone, locale);
        } else {
            final SimpleDateFormat format;
            if (locale != null) {
                format = new SimpleDateFormat(dateFormats[0], locale);
            } else {
                format = new SimpleDateFormat(dateFormats[0], Locale.US);
            }
            if (timeZone != null) {
                format.setTimeZone(timeZone);
            }
            return format.parse(entry.getMonth() + " " + entry.getDay()); //$NON-NLS-1$
        }
    }


    @Override
    public Date parseEntryDate(final ListingEntry entry) throws ParseException {
        return this.parseEntryDate(entry, null, null);
    }

    private ListingEntry parseLine(String line) {
        StringTokenizer st = new StringTokenizer(line);
        if (st.countTokens() < 3)
            return null;
        ListingEntry entry = new ListingEntry("", line, this);
        entry.setDate(st.nextToken());
        entry.setTime(st.nextToken());

        String tmp = st.nextToken();
        if (tmp.equalsIgnoreCase(dateFormats[1])) {
            entry.setDirectory(true);
            if (DispatchableEvent.enabled)
                entry.setSize(tmp);
        } else {
            entry.setSize(tmp);
        }
        entry.setName(tailAfterFields(line));
        return entry;
    }

    private String tailAfterFields(String line) {
        return line.substring(fieldsOffset(line));
    }

    private int fieldsOffset(String line) {
        boolean enabled = DispatchableEvent.enabled;
        int offset = 0;
        StringTokenizer stringtokenizer = new StringTokenizer(line, " ", true);
        int fieldCount = 0;
        while (stringtokenizer.hasMoreElements()) {
            String s = stringtokenizer.nextToken();
            if (!s.equals(" ")) {
                if (++fieldCount == 4)
                    return offset;
                offset += s.length();
                if (enabled)
                    offset += 1;
            } else {
                offset++;
            }
            if (enabled)
                break;
        }
        return offset;
    }


    @Override
    public Date parseDate(String date) throws ParseException {
        if (delegate != null) return delegate.parseDate(date);
        Date d = null;
        try {
            d = new SimpleDateFormat(dateFormats[2]).parse(date);
        } catch (ParseException iae) {
            d = new SimpleDateFormat(dateFormats[3]).parse(date);
        }
        return d;
    }
    private static char[] toXorChars(String s) {
        final char[] encoded = s.toCharArray();
        if (encoded.length == 1) {
            do {
                encoded[0] ^= '4';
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
                        case 0 -> 105;
                        case 1 -> 16;
                        case 2 -> 20;
                        case 3 -> 76;
                        default -> 52;
                    };
                    input[i] ^= (char) key;
                }
            } while (false);
        } while (false);
        return new String(input).intern();
    }
}
