/*
 * Parses long-format directory listing text into ListingEntry objects, line by line, and turns
 * listing dates into Date values. parseListing hands each line to parseLine. parseLine first
 * requires at least eight space-separated tokens, then pulls permissions, a skipped field, owner,
 * group or size, the size, a three-token timestamp and the trailing name and link target from one
 * StringReader, so the read order matters. Dates parsed without a year are given the current year,
 * then moved back one year when that puts them after now.
 */
package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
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

public class ListingParser3 implements ListingParser2 {
    private static final String[] MONTH_NAMES;
    private static final int MONTHS_PER_YEAR = 12;
    private static final int DAYS_PER_WEEK = 7;
    private Locale locale;

    public ListingParser3() {
        locale = Locale.US;
    }

    /**
     * Reads until readLine returns null. A line that parseLine rejects is skipped and does not end
     * the parse. When DispatchableEvent.enabled is set, the do-while exits after the first line.
     */
    @Override
    public Enumeration parseListing(BufferedReader br) throws IOException {
        boolean flag = DispatchableEvent.enabled;
        Vector entries = new Vector();
        String delimiter = "";
        int i = 0;

        String line;
        do {
            if ((line = br.readLine()) == null) {
                return entries.elements();
            }

            ListingEntry entry = parseLine(line);
            if (entry != null) {
                entries.addElement(entry);
            }
        } while (!flag);

        return entries.elements();
    }

    /**
     * Joins the entry's group and link-target fields with a space and parses them with pattern
     * strings[2], in the given locale (US when null) and zone, then applies the year rule. On
     * ParseException it retries with strings[1]. The retry is not year-adjusted and ignores the
     * zone. The localized result is returned unless DispatchableEvent.enabled is set, in which
     * case a US parse follows. A failure of that last parse reaches the caller.
     */
    public Date parseEntryDateWithZone(ListingEntry listingEntry, TimeZone zone, Locale loc) throws ParseException {
        Date date1 = null;

        Date date2;
        try {
            SimpleDateFormat dateFormat;
            if (loc != null) {
                dateFormat = new SimpleDateFormat(strings[2], loc);
            } else {
                dateFormat = new SimpleDateFormat(strings[2], Locale.US);
            }

            if (zone != null) {
                dateFormat.setTimeZone(zone);
            }

            date1 = dateFormat.parse(listingEntry.getGroup() + " " + listingEntry.getLinkTarget());
            GregorianCalendar cal = new GregorianCalendar();
            // Calendar field 1 is YEAR. The current year is saved before setTime overwrites it,
            // then written back over the parsed year.
            int yrBackup = cal.get(1);
            cal.setTime(date1);
            cal.set(1, yrBackup);
            // A parsed month and day later in the year than today first become this year's date,
            // which lies after now, so it drops to last year. An earlier month and day stays in
            // this year.
            date2 = adjustYearIfFuture(cal.getTime(), cal, yrBackup);
            return date2;
        } catch (ParseException pe) {
            if (loc != null) {
                date1 = (new SimpleDateFormat(strings[1], loc)).parse(listingEntry.getGroup() + " " + listingEntry.getLinkTarget());
                if (!DispatchableEvent.enabled) {
                    date2 = date1;
                    return date2;
                }
            }

            date2 = (new SimpleDateFormat(strings[1], Locale.US)).parse(listingEntry.getGroup() + " " + listingEntry.getLinkTarget());
            return date2;
        }
    }

    private Date adjustYearByMonth(Date date, int thisYear) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(2) > now.get(2)) {
            then.set(1, thisYear - 1);
            date = then.getTime();
        }

        return date;
    }

    // Moves a date that lies in the future back by one year
    private Date adjustYearIfFuture(Date date, Calendar cal, int year) {
        Date tmpdate = null;
        Calendar.getInstance().setTime(new Date());
        if (date.after(new Date())) {
            // Sets YEAR on the caller's calendar, which already holds date, so only the year
            // changes. The test is against the current instant, so a time later today also counts
            // as future.
            cal.set(1, year - 1);
            tmpdate = cal.getTime();
        } else {
            tmpdate = date;
        }

        return tmpdate;
    }

    @Override
    public Date parseEntryDate(ListingEntry listingEntry) throws ParseException {
        // A null zone keeps the formatter's default time zone, and a null locale selects
        // Locale.US.
        return this.parseEntryDateWithZone(listingEntry, (TimeZone)null, (Locale)null);
    }

    private boolean isMonthToken(String token) {
        boolean flag = DispatchableEvent.enabled;

        try {
            StringTokenizer tk = new StringTokenizer(token);

            for(int i = 0; i < 5; ++i) {
                tk.nextToken();
                if (flag) {
                    break;
                }
            }

            String getToken = tk.nextToken().toLowerCase();
            return getToken.length() != 3 ? false : this.matchesMonthName(getToken);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean matchesMonthName(String token) {
        boolean flag = DispatchableEvent.enabled;
        Calendar c = Calendar.getInstance();
        String formatStr = strings[9];
        SimpleDateFormat monthFormatter = new SimpleDateFormat(formatStr, this.locale);
        c.set(5, 1);
        int i = 0;

        while (i < 12) {
            c.set(2, i);
            if (token.equalsIgnoreCase(monthFormatter.format(c.getTime()))) {
                return true;
            }

            ++i;
            if (flag) {
                break;
            }
        }

        return false;
    }

    /**
     * Rejects lines with fewer than eight tokens, such as a blank line. Only the space character
     * separates tokens here, while the token readers below split on any whitespace.
     */
    private boolean isListingLine(String line) {
        StringTokenizer st = new StringTokenizer(line, " ", false);
        return st.countTokens() < 8 ? false : true;
    }

    /**
     * Returns null both for short lines and, after printing the stack trace, for any line whose
     * fields fail to parse, so callers only receive built entries.
     */
    public ListingEntry parseLine(String line) {
        try {
            if (!this.isListingLine(line)) {
                return null;
            } else {
                StringReader sr = new StringReader(line);
                String permissions = this.readToken(sr);
                // The second field is read only to move the reader past it.
                this.readToken(sr);
                String owner = this.readToken(sr);
                String sizeStr = this.readToken(sr);
                Long size = this.tryParseLong(sizeStr);
                // If the fourth token is numeric, it is the size and the group is empty. Otherwise
                // it is the group and the size is the next token. For example, "perm n owner staff
                // 42 ..." gives group staff and size 42, while "perm n owner 42 ..." gives size 42
                // with an empty group.
                String group = size != null ? "" : sizeStr;
                long size2 = size != null ? size : this.readLongToken(sr);
                FormattedDate date = this.parseTimestamp(sr);
                // For a link line, the name stops at the separator and the remainder becomes the
                // link target. Otherwise the name takes the whole remainder and the second
                // readRest returns empty text.
                String linkSource = this.readRest(sr, this.isLinkLine(permissions));
                String linkTarget = this.readRest(sr, false);
                return new ListingEntry(linkSource, size2, owner, group, permissions, date.formatDefault(), date.format5(strings[6]), this.isDirectoryLine(permissions), this.isLinkLine(permissions), linkTarget, 0, line, date.isEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Long tryParseLong(String sizeStr) {
        try {
            return Long.valueOf(sizeStr);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Skips whitespace and returns the next character. At end of input it returns (char) -1, which
     * is U+FFFF.
     */
    private char readNonSpaceChar(StringReader sr) throws Exception {
        int i;
        do {
            i = sr.read();
        } while(i != -1 && Character.isWhitespace((char)i));

        return (char)i;
    }

    /**
     * Reads one token and consumes the single whitespace character that ends it. When
     * DispatchableEvent.enabled is set, the token stops after its first two characters.
     */
    private String readToken(StringReader sr) throws Exception {
        boolean flag = DispatchableEvent.enabled;
        StringBuffer sb = new StringBuffer();
        sb.append(this.readNonSpaceChar(sr));

        int i;
        while ((i = sr.read()) != -1 && !Character.isWhitespace((char)i)) {
            sb.append((char)i);
            if (flag) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Uses the same scan as readToken, but throws if input ends right after the token, since a
     * timestamp must follow the size. A non-numeric token makes Long.parseLong throw, and
     * parseLine catches that.
     */
    private long readLongToken(StringReader sr) throws Exception {
        boolean flag = DispatchableEvent.enabled;
        StringBuffer sb = new StringBuffer();
        sb.append(this.readNonSpaceChar(sr));

        int i;
        while ((i = sr.read()) != -1 && !Character.isWhitespace((char)i)) {
            sb.append((char)i);
            if (flag) {
                break;
            }
        }

        if (i == -1) {
            throw new Exception(strings[3]);
        } else {
            return Long.parseLong(sb.toString());
        }
    }

    // Reads the rest of the line; with sep set, stops at the 4-character link separator
    private String readRest(StringReader sr, boolean sep) throws Exception {
        boolean flag = DispatchableEvent.enabled;
        StringBuffer sb = new StringBuffer();

        int i;
        while ((i = sr.read()) != -1) {
            sb.append((char)i);
            if (!sep) {
                continue;
            }

            String s = sb.toString();
            if (s.endsWith(strings[8])) {
                // The four characters removed match the separator length. The separator itself is
                // consumed, so the next readRest call returns only the text after it.
                return s.substring(0, s.length() - 4);
            }

            if (flag) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Reads the month, the day and a third token that is either a year or an hour:minute time (58
     * is ':'). Fields 2, 5, 11 and 12 are MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE. The
     * calendar starts at now, so for "Mar 5 14:07" the year, seconds and milliseconds stay
     * current, while a token without a colon keeps the current time of day. The format and flag
     * differ between the two forms.
     */
    private FormattedDate parseTimestamp(StringReader sr) throws Exception {
        String month = this.readToken(sr);
        String day = this.readToken(sr);
        String dayOrYear = this.readToken(sr);
        Calendar cal = Calendar.getInstance();
        cal.set(2, this.monthIndex(month));
        cal.set(5, Integer.parseInt(day));
        int colon = dayOrYear.indexOf(58);
        String format = null;
        boolean flag1 = true;
        if (colon == -1) {
            cal.set(1, Integer.parseInt(dayOrYear));
            format = strings[7];
        } else {
            cal.set(11, Integer.parseInt(dayOrYear.substring(0, colon)));
            cal.set(12, Integer.parseInt(dayOrYear.substring(colon + 1)));
            flag1 = false;
            format = strings[4];
        }

        return new FormattedDate(this, cal.getTime(), format, flag1, null);
    }

    /**
     * Upper-cases the token and returns its index in MONTH_NAMES, which serves directly as the
     * zero-based Calendar month. It throws with the token in the message when nothing matches.
     * When DispatchableEvent.enabled is set, only the first name is compared.
     */
    private int monthIndex(String token) throws Exception {
        boolean flag = DispatchableEvent.enabled;
        String monthStr = token.toUpperCase();

        for(int i = 0; i < MONTH_NAMES.length; ++i) {
            if (MONTH_NAMES[i].equals(monthStr)) {
                return i;
            }

            if (flag) {
                break;
            }
        }

        throw new Exception(strings[0] + monthStr);
    }

    private boolean isDirectoryLine(String prefixLine) {
        return prefixLine.startsWith("");
    }

    private boolean isLinkLine(String prefixLine) {
        return prefixLine.startsWith("");
    }

    /**
     * Tries pattern strings[5], then strings[4], both in Locale.US. Either way the current year
     * replaces the parsed one and a future result moves back one year. A ParseException from the
     * second pattern reaches the caller.
     */
    @Override
    public Date parseDate(String dateStr) throws ParseException {
        Date date = null;

        Calendar cal;
        Date parsed;
        try {
            parsed = (new SimpleDateFormat(strings[5], Locale.US)).parse(dateStr);
            cal = Calendar.getInstance();
            cal.setTime(parsed);
            int thisYear = Calendar.getInstance().get(1);
            cal.set(1, thisYear);
            return this.adjustYearIfFuture(cal.getTime(), cal, thisYear);
        } catch (ParseException e) {
            parsed = (new SimpleDateFormat(strings[4], Locale.US)).parse(dateStr);
            cal = Calendar.getInstance();
            cal.setTime(parsed);
            int thisYear = Calendar.getInstance().get(1);
            cal.set(1, thisYear);
            return this.adjustYearIfFuture(cal.getTime(), cal, thisYear);
        }
    }

    /**
     * Only matchesMonthName reads this field. Line and date parsing use Locale.US or the locale
     * passed in.
     */
    public void setLocale(Locale loc) {
        this.locale = loc;
    }

    private static final String[] strings;

    static
    {
        strings = new String[]
                { decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")) };

        // Holds twelve entries, and monthIndex uses each entry's position as its Calendar month
        // number.
        MONTH_NAMES = new String[]
                { decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")) };
    }

    // Both helpers XOR-decode the obfuscated string table
    private static char[] decodeChars(String arg) {
        char[] cs = arg.toCharArray();
        if (cs.length == 1) cs[0] ^= 0x59;
        return cs;
    }

    private static String decodeString(char[] cs) { for (int i = 0, n = cs.length; i < n; cs[i] ^= (char) (new int[]{123, 120, 106, 66, 89}[i % 5]), i++); return new String(cs).intern(); }
}
