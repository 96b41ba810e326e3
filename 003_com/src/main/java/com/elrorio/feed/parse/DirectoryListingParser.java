package com.elrorio.feed.parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.DateFormat;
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

/**
 * This class implements a ListingParser that turns each line of a
 * directory listing into a ListingEntry.
 */


public class DirectoryListingParser
implements ListingParser
{



    /**
     * This method parses each line in the listing into a ListingEntry
     *
     * @param buf A BufferedReader that points to a directory listing
     *
     * @return An enumeration of ListingEntry objects
     *
     * @throws IOException Upon any I/O exception
     */
   public Enumeration parse(BufferedReader buf) throws IOException
    {
        Vector lines = new Vector();
        boolean done = false;
        String line =  "";
        ListingEntry temp = null;

        while(!done)
        {
            if((line = buf.readLine()) == null)
            {
                done = true;
            }
            else if((temp = parseLine(line)) != null)
            {
                lines.addElement(temp);
            }
        }

        return lines.elements();
    }

    /**
     *  This method parses the date contained in each ListingEntry
     *  @param entry The ListingEntry to parse
     *  @param timeZone The TimeZone of the server, or null for the default one
     *  @param locale The locale used for the date values, or null for Locale.US
     *
     *  @throws ParseException if the date cannot be parsed
     *
     *  @return A Date object representing when the file was last modified
     */

    public Date parseDate(ListingEntry entry, TimeZone timeZone, Locale locale) throws ParseException
    {
        Date temp = null;
        DateFormat format = null;

        try
        {
            if(locale != null)
            {
                format = new SimpleDateFormat(strings[14],locale);
            }
            else
            {
                format = new SimpleDateFormat(strings[14],Locale.US);
            }

            if(timeZone != null)
            {
                format.setTimeZone(timeZone);
            }

                temp = format.parse(entry.getDate()+ " " + entry.getTime());
                Calendar calendar = new GregorianCalendar();
                int year = calendar.get(Calendar.YEAR);

                // the parsed date gets the current year
                calendar.setTime(temp);
                calendar.set(Calendar.YEAR, year);
                temp = calendar.getTime();




        } catch(ParseException e)
        {
            if(locale != null)
            {
                format = new SimpleDateFormat(strings[15],locale);
            }
            else
            {
                format = new SimpleDateFormat(strings[15],Locale.US);
            }
            if(timeZone != null)
            {
                format.setTimeZone(timeZone);
            }

            temp = format.parse(entry.getDate()+ " " + entry.getTime());
        }


        return temp;
    }

    /**
     *  This method parses the date contained in each ListingEntry
     *  @param entry The ListingEntry to parse
     *
     *  @throws ParseException if the date cannot be parsed
     *
     *  @return A Date object representing when the file was last modified
     */

    public Date parseDefaultDate(ListingEntry entry) throws ParseException
    {
        return parseDate(entry, null, null);
    }



   /**
     * This method checks whether the sixth token of a line of the
     * directory listing is one of the known three letter values.
     * @param str A line in a directory listing
     *
     * @return true if the sixth token matches, false otherwise
     */
    private boolean hasKnownSixthToken(String str)
    {
        try
        {
            StringTokenizer st = new StringTokenizer(str);

            for(int i=0; i < 5; ++i)
            {
                st.nextToken();
            }

            String sixthToken = st.nextToken().toLowerCase();

            return
                    (
                            (sixthToken.length() == 3) ?
                            (
                                    sixthToken.equals(strings[11]) ||
                                    sixthToken.equals(strings[5]) ||
                                    sixthToken.equals(strings[4]) ||
                                    sixthToken.equals(strings[10]) ||
                                    sixthToken.equals(strings[3]) ||
                                    sixthToken.equals(strings[6]) ||
                                    sixthToken.equals(strings[0]) ||
                                    sixthToken.equals(strings[2]) ||
                                    sixthToken.equals(strings[8]) ||
                                    sixthToken.equals(strings[7]) ||
                                    sixthToken.equals(strings[9]) ||
                                    sixthToken.equals(strings[1])
                            )
                            : false
                    );
        }

        catch(Exception e)
        {
            return false;
        }
    }


   /**
     * This method parses a line of the directory listing into a ListingEntry
     * @param str A line in a directory listing
     *
     * @return a ListingEntry object, or null if the line has fewer than seven tokens
     */

    private ListingEntry parseLine(String str)
    {
        boolean knownSixthToken = hasKnownSixthToken(str);
        StringTokenizer st = new StringTokenizer(str);

        if(st.countTokens() < 7)
        {
            return null;
        }

        String temp = null;
        ListingEntry entry = new ListingEntry("",str,this);

        entry.setPermissions(st.nextToken());
        st.nextToken();
        entry.setOwner(st.nextToken());
        temp = st.nextToken();


        if(knownSixthToken)
        {
            entry.setGroup(temp);
            entry.setSize(st.nextToken());
        }
        else
        {
            entry.setGroup("");
            entry.setSize(temp);
        }

        entry.setDate(st.nextToken() + " " +st.nextToken());

        temp = st.nextToken();

        if(temp.indexOf("") == -1)
        {
            entry.setDate(entry.getDate() + " " + temp);
            entry.setTime(strings[13]);
        }
        else
        {
            entry.setTime(temp);
        }

        st = new StringTokenizer(str," ",true);

        int count  = 0;
        int tokens = 0;

        // find the offset at which the file name starts
        while(st.hasMoreTokens())
        {
            temp = st.nextToken();

            if(!temp.equals(" "))
            {
                ++tokens;
            }

            count += temp.length();

            if(tokens == 8 || (tokens == 7 && entry.getGroup().equals("")))
            {
                // skip the spaces in front of the file name
                while(st.hasMoreTokens())
                {
                    temp = st.nextToken();

                    if(temp.equals(" "))
                    {
                        count += 1;
                    }
                    else
                    {
                        break;
                    }
                }

                break;
            }
        }



            temp = str.substring(count);


            if(temp.indexOf(strings[12]) != -1)
            {
                entry.setLinkTarget(temp.substring(temp.indexOf(strings[12]) + 3).trim());
                temp = temp.substring(0,temp.indexOf(strings[12]));
            }

            entry.setFilename(temp);




            return entry;
    }

    private static String[] strings;

    static
    {
        int n = 0;
        String[] values = new String[16];
        char[] encoded = "".toCharArray();
        int length = encoded.length;
        char[] chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[0] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[1] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[2] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[3] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[4] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[5] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[6] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[7] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[8] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[9] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[10] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[11] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[12] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[13] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[14] = new String(chars).intern();
        encoded = "".toCharArray();
        length = encoded.length;
        chars = encoded;
        n = 0;
        while (length > n)
        {
            int i = n;
            char c = chars[i];
            int j=0;
            switch (n % 5)
            {
            default:
                j = 118;
                break;
            case 0:
                j = 118;
                break;
            case 1:
                j = 44;
                break;
            case 2:
                j = 7;
                break;
            case 3:
                j = 107;
                break;
            }
            chars[i] = (char)(c ^ j);
            n++;
            length = length;
        }
        values[15] = new String(chars).intern();
        strings = values;
    }
}
