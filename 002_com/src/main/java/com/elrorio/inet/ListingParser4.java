/*
 * Turns a text file listing into ListingEntry objects, one per logical line. parseListing skips
 * blank and prefixed lines, joins continuation lines and hands each candidate to parseLine.
 * parseLine reads the fields in order: name, directory flag, size in 512-byte blocks, a date
 * token, a time token, an enclosed owner pair and permissions. It trims the consumed text off the
 * remaining string after each field. The date and time tokens are stored in the entry's group and
 * link-target fields, which parseDate joins and parses. parseDate(String) tries one pattern and
 * falls back to a second.
 */
package com.elrorio.inet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class ListingParser4 implements ListingParser2 {
    /**
     * Traditional BLOCK size.
     */
    private static final int BLOCK_SIZE = 512;
    /**
     * Index 0 and 1 are skipped-line prefixes, 2 is the entry date-time pattern, 3 and 4 are the
     * patterns tried by parseDate(String), and 5 is the directory suffix.
     */
    private static final String[] STRINGS = {unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
            unmask(toChars("")), unmask(toChars("")), unmask(toChars(""))};


    /**
     * Default constructor.
     */
    public ListingParser4() {
    }

    /**
     * ListingParser
     *
     * Reads the listing from the given reader and returns an
     * Enumeration of ListingEntry objects.
     *
     * @param buf Buf containing the contents of the file listing.
     */
    @Override
    public Enumeration parseListing(BufferedReader buf) throws IOException {
        String line = "";
        String line2 = "";
        // The Vector keeps entries in listing order, and elements() hands them back as the
        // returned Enumeration.
        Vector vect = new Vector();

        // Blank lines and lines starting with either skip prefix produce no entry.
        while ((line = buf.readLine()) != null) {
            if (!line.equals(""))
                if (!line.startsWith(STRINGS[0]))
                    if (!line.startsWith(STRINGS[1]))
                        if (!line.endsWith(""))
                            if (!line.endsWith("") && !line.endsWith("")) {
                                // The entry continues on the following lines.
                                StringBuffer buffer = new StringBuffer(line);
                                // Following lines are appended with no separator until one passes
                                // the end test or input runs out; the joined text is then parsed
                                // as one entry.
                                while ((line2 = buf.readLine()) != null) {
                                    buffer.append(line2);
                                    if (line2.endsWith("")) {
                                        break;
                                    }
                                }

                                // parseLine returns null for a line it cannot split, and such
                                // lines add nothing to the result.
                                ListingEntry fi = parseLine(buffer.toString());
                                if (fi != null)
                                    vect.addElement(fi);

                            } else {
                                ListingEntry fi = parseLine(line);
                                if (fi != null)
                                    vect.addElement(fi);
                            }
        }

        return vect.elements();
    }

    /**
     * Parses the last modification date from the given ListingEntry.
     *
     * @param fi ListingEntry object.
     * @param tz The TimeZone to adjust for, or null.
     * @param loc The Locale of this date. By default it is US locale.
     */
    public Date parseDate(ListingEntry fi, TimeZone tz, Locale loc)
            throws ParseException {
        Date rdate = null;
        String dateFormat = STRINGS[2];
        String date = fi.getGroup();
        String time = fi.getLinkTarget();

        // An entry whose date or time token was never set yields null instead of an exception.
        if (date == null || time == null)
            return rdate;

        SimpleDateFormat formatter;
        // With no locale, US is used, so month names do not depend on the JVM default.
        if (loc != null) {
            formatter = new SimpleDateFormat(dateFormat, loc);
        } else {
            formatter = new SimpleDateFormat(dateFormat, Locale.US);
        }

        // With no time zone, the formatter keeps the JVM default zone.
        if (tz != null) {
            formatter.setTimeZone(tz);
        }

        // Date and time are joined with one space; this joined text must match the STRINGS[2]
        // pattern.
        String entryDate = fi.getGroup() + " " + fi.getLinkTarget();
        // Throws ParseException when the joined text does not fit the pattern.
        rdate = formatter.parse(entryDate);
        return rdate;
    }

    /**
     * ListingParser2
     *
     * Parses the last modification date from the given ListingEntry
     * using the default time zone handling and the US locale.
     *
     * @param entry ListingEntry object.
     */
    @Override
    public Date parseEntryDate(ListingEntry entry) throws ParseException {
        // Passing null for both arguments selects the US locale and the default zone.
        return parseDate(entry, null, null);
    }

    /**
     * Parses a single line of the listing into a ListingEntry object.
     */
    private ListingEntry parseLine(String line) {
        String name = null;
        String leadingDigits = "";
        String size = "";
        String group = "";
        String str_date = "";
        String owner = "";
        String permissions = "";
        ListingEntry fi = null;
        boolean isDirectory = false;
        String rest = null;
        // lastIndex serves as a cursor into the text still unparsed and is reset to 0 after each
        // field.
        int lastIndex = 0;

        // Everything before the first separator is the name; a line without one is not an entry.
        lastIndex = line.indexOf("");
        if (lastIndex == -1) {
            return null;
        }

        try {
            name = line.substring(0, lastIndex);
            // A name ending in the STRINGS[5] suffix marks a directory, and the name is cut at the
            // suffix's first occurrence.
            if (name.trim().endsWith(STRINGS[5])) {
                isDirectory = true;
                name = name.substring(0, name.indexOf(STRINGS[5]));
            }

            // The raw line is kept in the entry; an exception here is swallowed, leaving fi null.
            fi = new ListingEntry(name, line, this);
            fi.setDirectory(isDirectory);
        } catch (Exception e) {
        }

        // nameEnd keeps the separator position because lastIndex is reused for the next field.
        int nameEnd = lastIndex;
        lastIndex = 0;
        try {
            // A leading run of digits is collected but never stored. For a rest of "12 5 ...",
            // leadingDigits becomes "12" and lastIndex becomes 3, just past the space.
            rest = line.substring(nameEnd + 1);
            for (int i = 0; i < rest.length(); i++) {
                char c = rest.charAt(i);
                if (Character.isDigit(c)) {
                    leadingDigits += c;
                } else {
                    lastIndex = i + 1;
                    break;
                }
            }

            // If every character is a digit, the cursor falls on the last character.
            if (lastIndex == 0) {
                lastIndex = rest.length() - 1;
            }

        } catch (Exception e) {
        } finally {
            // This runs even when the scan threw, cutting the consumed digits off rest.
            if (rest != null) {
                rest = rest.substring(lastIndex);
            }
            lastIndex = 0;
        }

        // Block count; anything after a '/' is skipped.
        boolean hasSlash = false;
        // Collects the block-count digits up to the first whitespace after them; after a '/', the
        // rest of that token is passed over up to whitespace.
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (hasSlash == false) {
                if (c == '/') {
                    hasSlash = true;
                    continue;
                }

                if (Character.isWhitespace(c) && size.length() > 0) {
                    lastIndex = i;
                    break;
                }
                if (Character.isWhitespace(c) == false && Character.isDigit(c)) {
                    size += c;
                }
                continue;
            }

            if (Character.isWhitespace(c)) {
                lastIndex = i;
                break;
            }
        }

        if (fi != null)
            try {
                // Stores the size in bytes, so a count of "3" becomes "1536". A missing or
                // non-numeric count ends parsing here and returns the entry with only its name and
                // directory flag.
                fi.setSize(Long.toString(Long.parseLong(size) * BLOCK_SIZE));
            } catch (Exception e) {
                /** invalid size, blocks */
                return fi;
            }

        // Drops the size token; the next token, the date, is stored in the group field.
        rest = rest.substring(lastIndex);
        lastIndex = 0;
        // Leading whitespace is skipped, and the token ends at the first whitespace after a
        // character.
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (Character.isWhitespace(c)) {
                if (group.length() > 0) {
                    lastIndex = i;
                    break;
                } else
                    continue;
            }
            group += c;
        }
        fi.setGroup(group);

        rest = rest.substring(lastIndex);
        lastIndex = 0;
        // The next token, the time, is stored as the link target, and parseDate reads it back from
        // there.
        try {
            for (int i = 0; i < rest.length(); i++) {
                char c = rest.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (str_date.length() > 0) {
                        lastIndex = i;
                        break;
                    } else
                        continue;
                }
                str_date += c;
            }
            fi.setLinkTarget(str_date);
        } catch (Exception e) {
        } finally {
            rest = rest.substring(lastIndex);
            lastIndex = 0;
        }

        // The owner token loses its first and last characters, and the inside is split into owner
        // and owner group. A token shorter than two characters throws, and the exception is
        // swallowed, leaving both unset.
        try {
            for (int i = 0; i < rest.length(); i++) {
                char c = rest.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (owner.length() > 0) {
                        lastIndex = i;
                        break;
                    } else
                        continue;
                }
                owner += c;
            }
            // Strip the enclosing characters and split the two parts.
            String enclosed = owner.substring(1, owner.length() - 1);
            String ownerName = enclosed.substring(0, enclosed.indexOf(""));
            String ownerGroup = enclosed.substring(enclosed.indexOf("") + 1);
            fi.setOwner(ownerName);
            fi.setOwnerGroup(ownerGroup);
        } catch (Exception e) {
        } finally {
            // Always trims the consumed owner token, so permissions are read from the text that
            // follows.
            rest = rest.substring(lastIndex);
            lastIndex = 0;
        }

        // The permissions token is the last field read; any text after it is ignored.
        try {
            for (int i = 0; i < rest.length(); i++) {
                char c = rest.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (permissions.length() > 0) {
                        lastIndex = i;
                        break;
                    } else
                        continue;
                }
                permissions += c;
            }
            fi.setPermissions(permissions);
        } catch (Exception e) {
        } finally {
            rest = rest.substring(lastIndex);
            lastIndex = 0;
        }
        return fi;
    }

    /**
     * ListingParser4
     *
     * Parses the given date string and returns a Date object.
     * The first date format is tried, and if that does not work
     * the second one is used. You can override this method if
     * you wish to use a different type of date format.
     *
     * @param date Date string to parse.
     */
    @Override
    public Date parseDate(String date) throws ParseException {
        // STRINGS[3] is tried first; only a ParseException falls back to STRINGS[4], and a failure
        // there propagates.
        Date rdate = null;
        try {
            // A new formatter on each call means no formatter state is shared between calls.
            SimpleDateFormat formatter = new SimpleDateFormat(STRINGS[3], Locale.US);
            rdate = formatter.parse(date);
        } catch (ParseException e) {
            SimpleDateFormat formatter = new SimpleDateFormat(STRINGS[4], Locale.US);
            rdate = formatter.parse(date);
        }
        return rdate;
    }

    /**
     * A one-character input gets an extra XOR with 0x19 before unmask applies its positional key.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x19;
        }
        return chars;
    }

    // Reverses the XOR masking applied to the string constants.
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position, so characters 0 and 5 share a key.
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
