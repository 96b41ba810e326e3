/*
 * Parses a directory listing whose lines hold a date, a time, either a size or a directory marker,
 * and then the name. parse decides the format from the first line alone. If that line starts with
 * a digit, the whole stream is read in this format. Otherwise every line is rebuilt into one
 * string and handed to FailureEvent, whose entries are returned instead. parseDate and parseDateIn
 * turn an entry's date and time back into a Date using a single pattern.
 */
package com.elrorio.ftp;

import com.elrorio.feed.parse.ListingEntry;
import com.elrorio.feed.parse.ListingParser;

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

public class SuccessEvent
    implements ListingParser
{

    public SuccessEvent()
    {
    }

    public Enumeration parse(BufferedReader in)
        throws IOException
    {
        Vector v = new Vector();
        String line = in.readLine();
        // Only the first line is examined; later lines are parsed in this format without checks.
        if(line == null || Character.isDigit(line.charAt(0)))
        {
            if(line == null)
                line = in.readLine();
            do
            {
                if(line == null)
                    return v.elements();
                ListingEntry fileEntry = parseLine(line);
                if(fileEntry != null)
                    v.addElement(fileEntry);
                line = in.readLine();
            } while(true);
        }
        // Not in this format: hand the whole listing to the other parser
        StringBuffer buf = new StringBuffer();
        // The first line is kept, and every line, including the last, is followed by the separator
        // in strings[2]. FailureEvent therefore receives the lines in their original order.
        buf.append(line);
        for(buf.append(strings[2]); (line = in.readLine()) != null; buf.append(strings[2]))
            buf.append(line);

        StringReader reader = new StringReader(buf.toString());
        return (new FailureEvent()).parse(new BufferedReader(reader));
    }

    /**
     * Joins the date and time with one space and parses them with the pattern in strings[1]. It
     * uses the given locale, or Locale.US when that is null, and the given time zone when one is
     * set. There is no year correction and no fallback pattern, so a mismatch throws
     * ParseException.
     */
    public Date parseDateIn(ListingEntry fileEntry, TimeZone timeZone, Locale locale)
        throws ParseException
    {
        SimpleDateFormat format = null;
        if(locale != null)
            format = new SimpleDateFormat(strings[1], locale);
        else
            format = new SimpleDateFormat(strings[1], Locale.US);
        if(timeZone != null)
            format.setTimeZone(timeZone);
        return format.parse((new StringBuffer(String.valueOf(fileEntry.getDate()))).append(" ").append(fileEntry.getTime()).toString());
    }

    public Date parseDate(ListingEntry fileEntry)
        throws ParseException
    {
        return parseDateIn(fileEntry, null, null);
    }

    /**
     * Returns null for lines with fewer than four tokens. Every accepted entry is stamped with
     * index 1.
     */
    private ListingEntry parseLine(String line)
    {
        StringTokenizer tokens = new StringTokenizer(line);
        if(tokens.countTokens() < 4)
            return null;
        ListingEntry fileEntry = new ListingEntry("", line, this);
        fileEntry.setDate(tokens.nextToken());
        fileEntry.setTime(tokens.nextToken());
        String str = tokens.nextToken();
        // The third token is compared case-insensitively with strings[0]. A match marks a
        // directory and leaves the size unset. Anything else is stored as the size text without
        // checking that it is a number.
        if(!str.equalsIgnoreCase(strings[0]))
        {
            fileEntry.setSize(str);
        } else
        {
            fileEntry.setDirectory(true);
        }
        // The rest of the line is rejoined with single spaces, so runs of spaces or tabs inside a
        // name collapse. Example: tokens d, t, 512, my, file.txt give the name "my file.txt".
        StringBuffer buf = new StringBuffer(tokens.nextToken());
        while(tokens.hasMoreElements()) 
            buf.append((new StringBuffer(" ")).append(tokens.nextToken()).toString());
        fileEntry.setFilename(buf.toString());
        fileEntry.setIndex(1);
        return fileEntry;
    }

    /**
     * Shared table filled by the static initializer. Index 0 is the directory marker, 1 is the
     * date pattern, and 2 is the separator placed between lines when handing off to FailureEvent.
     */
    private static String strings[];

    // Decodes the obfuscated string constants
    static 
    {
        String values[] = new String[3];
        char chars[] = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'n' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\017' : '\036' : '\021' : '|';

        values[0] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'n' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\017' : '\036' : '\021' : '|';

        values[1] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'n' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\017' : '\036' : '\021' : '|';

        values[2] = new String(chars).intern();
        strings = values;
    }
}
