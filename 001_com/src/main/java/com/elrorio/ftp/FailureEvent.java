/*
 * Turns each line of a long directory listing into a ListingEntry. parse reads the stream to its
 * end and keeps what parseLine builds from lines of at least seven whitespace-separated fields:
 * permissions, link count, owner, an optional group, size, two date fields, a time-or-year field
 * and the name. parseLine passes this parser to every entry it creates. parseDate and parseDateIn
 * rebuild a Date from an entry's stored date and time text. Format patterns and markers come from
 * the static strings table, which the static initializer fills when the class loads.
 */
package com.elrorio.ftp;

import com.elrorio.feed.parse.ListingEntry;
import com.elrorio.feed.parse.ListingParser;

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

public class FailureEvent
    implements ListingParser
{

    public FailureEvent()
    {
    }

    /**
     * Reads lines until readLine returns null and returns an Enumeration over the kept entries in
     * listing order. Lines that parseLine rejects are skipped, so an empty stream yields an empty
     * enumeration. An IOException from the reader propagates to the caller.
     */
    public Enumeration parse(BufferedReader in)
        throws IOException
    {
        String line = "";
        Vector v = new Vector();
        do
        {
            if((line = in.readLine()) == null)
                return v.elements();
            ListingEntry fileEntry = parseLine(line);
            if(fileEntry != null)
                v.addElement(fileEntry);
        } while(true);
    }

    /**
     * Joins the stored date and time with one space and parses the result with the pattern in
     * strings[3]. It uses the given locale, or Locale.US when that is null, and the given time
     * zone when one is set. If that pattern fails, it retries with strings[2] and skips the year
     * correction. A failure on the retry is thrown to the caller.
     */
    public Date parseDateIn(ListingEntry fileEntry, TimeZone timeZone, Locale locale)
        throws ParseException
    {
        Date date = null;
        SimpleDateFormat format = null;
        try
        {
            if(locale != null)
                format = new SimpleDateFormat(strings[3], locale);
            else
                format = new SimpleDateFormat(strings[3], Locale.US);
            if(timeZone != null)
                format.setTimeZone(timeZone);
            date = format.parse((new StringBuffer(String.valueOf(fileEntry.getDate()))).append(" ").append(fileEntry.getTime()).toString());
            // The listing has no year here, so the current one is used, or the last one for a date over half a year ahead
            Calendar gregCal = new GregorianCalendar();
            // Field 1 is Calendar.YEAR. The year is read from the current time before the calendar
            // is moved to the parsed date.
            int year = gregCal.get(1);
            gregCal.setTime(date);
            gregCal.set(1, year);
            // 15811200000 ms is 183 days. Example: if the parsed month and day, given this year,
            // land about eight months after now, the gap exceeds 183 days and the date moves back
            // one year. A date two months ahead keeps the current year.
            if(gregCal.getTime().getTime() - System.currentTimeMillis() > 15811200000L)
                gregCal.add(1, -1);
            date = gregCal.getTime();
        }
        catch(ParseException ex)
        {
            // The fallback result is returned as parsed, with no year correction.
            if(locale != null)
            {
                format = new SimpleDateFormat(strings[2], locale);
            } else
            {
                format = new SimpleDateFormat(strings[2], Locale.US);
            }
            if(timeZone != null)
                format.setTimeZone(timeZone);
            date = format.parse((new StringBuffer(String.valueOf(fileEntry.getDate()))).append(" ").append(fileEntry.getTime()).toString());
        }
        return date;
    }

    /**
     * Passes no zone or locale, so the formatter uses Locale.US and its default time zone.
     */
    public Date parseDate(ListingEntry fileEntry)
        throws ParseException
    {
        return parseDateIn(fileEntry, null, null);
    }

    private ListingEntry parseLine(String line)
    {
        StringTokenizer tokens = new StringTokenizer(line);
        int numTokens = tokens.countTokens();
        if(numTokens < 7)
            return null;
        ListingEntry fileEntry = new ListingEntry("", line, this);
        String permString = tokens.nextToken();
        fileEntry.setPermissions(permString);
        // The link count is read only to step past it and is never stored.
        String linkCount = tokens.nextToken();
        String owner = tokens.nextToken();
        fileEntry.setOwner(owner);
        String groupNameOrSize = tokens.nextToken();
        // A numeric fourth field on a short line means the group column is missing
        if(fileEntry.isLink())
            if(numTokens < 11)
                try
                {
                    // Link entries are tested against 11 tokens instead of the 9 used for other
                    // lines. Below that count, a fourth token that parses as a long is taken as
                    // the size.
                    Long.parseLong(groupNameOrSize);
                    fileEntry.setGroup("");
                    fileEntry.setSize(groupNameOrSize);
                }
                catch(NumberFormatException ex)
                {
                    fileEntry.setGroup(groupNameOrSize);
                    fileEntry.setSize(tokens.nextToken());
                }
            else
            {
                fileEntry.setGroup(groupNameOrSize);
                fileEntry.setSize(tokens.nextToken());
            }
        else
        if(numTokens < 9)
            try
            {
                // Example: a non-link line of 8 tokens whose fourth token is 1024 gets group ""
                // and size 1024. If that token is a word, it becomes the group and the next token
                // is the size. At 9 or more tokens, the fourth token is always the group.
                Long.parseLong(groupNameOrSize);
                fileEntry.setGroup("");
                fileEntry.setSize(groupNameOrSize);
            }
            catch(NumberFormatException ex)
            {
                fileEntry.setGroup(groupNameOrSize);
                fileEntry.setSize(tokens.nextToken());
            }
        else
        {
            fileEntry.setGroup(groupNameOrSize);
            fileEntry.setSize(tokens.nextToken());
        }
        String fileDateTime = new String();
        // The two tokens after the size are joined with a single space and stored as the date
        // text.
        fileDateTime = (new StringBuffer(String.valueOf(tokens.nextToken()))).append(" ").append(tokens.nextToken()).toString();
        fileEntry.setDate(fileDateTime);
        String fileNameOrTime = tokens.nextToken();
        if(fileNameOrTime.indexOf("") != -1)
        {
            fileEntry.setTime(fileNameOrTime);
        } else
        {
            String yearDate = (new StringBuffer(String.valueOf(fileEntry.getDate()))).append(" ").append(fileNameOrTime).toString();
            fileEntry.setDate(yearDate);
            fileEntry.setTime(strings[0]);
        }
        // Find where the file name starts: after the eighth field, or the seventh when there is no group
        StringTokenizer subTokens = new StringTokenizer(line, " ", true);
        // offset counts characters of the original line, so spaces inside the name survive, unlike
        // the split tokens above.
        int offset = 0;
        int tokenNum = 0;
        while(subTokens.hasMoreTokens())
        {
            String token = subTokens.nextToken();
            if(!token.equals(" "))
                tokenNum++;
            offset += token.length();
            // Each delimiter token is exactly one space, so the inner loop adds one per space and
            // stops at the first name token without counting its length. Example: in "p 1 o g 5 m
            // d t  x y" the group is present, field 8 is t, the two following spaces are added,
            // and offset lands on x, giving the name "x y".
            if(tokenNum == 8 || (tokenNum == 7 && fileEntry.getGroup().equals("")))
            {
                // skip the spaces before the name
                while(subTokens.hasMoreTokens())
                {
                    if(!subTokens.nextToken().equals(" "))
                        break;
                    offset++;
                }
                break;
            }
        }
        String fileName = line.substring(offset);
        // If the name contains the marker in strings[1], the text from three characters past the
        // match, trimmed, becomes the link target. The name keeps only what comes before the match
        // and is not trimmed.
        int loc = fileName.indexOf(strings[1]);
        if(loc != -1)
        {
            fileEntry.setLinkTarget(fileName.substring(loc + 3).trim());
            fileName = fileName.substring(0, loc);
        }
        fileEntry.setFilename(fileName);
        return fileEntry;
    }

    /**
     * Shared table filled once by the static initializer. Indexes 3 and 2 are the date patterns, 1
     * is the link marker, and 0 is a time value.
     */
    private static String strings[];

    // Decodes the obfuscated string constants
    static 
    {
        String values[] = new String[4];
        char chars[] = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'j' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\\' : 'U' : '\033' : '\\';

        values[0] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'j' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\\' : 'U' : '\033' : '\\';

        values[1] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'j' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\\' : 'U' : '\033' : '\\';

        values[2] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? 'j' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\\' : 'U' : '\033' : '\\';

        values[3] = new String(chars).intern();
        strings = values;
    }
}
