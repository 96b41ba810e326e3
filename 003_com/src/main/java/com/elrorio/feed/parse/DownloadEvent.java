package com.elrorio.feed.parse;

/**
 * Download event class.
 * 
 */
public class DownloadEvent extends BaseEvent
{
    private String label;
    private long start;
    private long end;

    private static String[] strings = {
           unscramble(""),
           unscramble(""),
           unscramble(""),
           unscramble("") };

    
    /**
     * Constructs a new download event.
     * 
     * @param s event source
     * @param l event label
     * @param x start position
     * @param e end position
     */
    public DownloadEvent(Object s, String l, long x, long e)
    {
        super(s);

        label = l;
        start = x;
        end = e;
    }

    
    /**
     * Returns the event label
     * 
     * @return event label
     */
    public String getLabel()
    {
        return label;
    }

    
    /**
     * Returns the start position
     * 
     * @return start position
     */
    public long getStart()
    {
        return start;
    }

    
    /**
     * Returns the end position
     * 
     * @return end position
     */
    public long getEnd()
    {
        return end;
    }


    /**
     * Dispatches event to the specified listener
     * 
     * @param l listener
     */
    public void dispatch(Listener l)
    {
        if (l == null)
        {
            return;
        }
        l.onDirectory(this);
    }


    /**
     * Returns a string representation of the event.
     * 
     * @return string
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(strings[0]);
        sb.append(label);
        sb.append(strings[1]);
        sb.append(start);
        sb.append(strings[3]);
        sb.append(end);
        sb.append(strings[2]);
        return sb.toString();
    }


    /*
     * Creates an interned string from a scrambled string.
     */
    private static String unscramble(String src)
    {
        char[] chars = src.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            switch (i % 5)
            {
            case 0:  chars[i] ^= 71;
                     break;
            case 1:  chars[i] ^= 36;
                     break;
            case 2:  chars[i] ^= 82;
                     break;
            case 3:  chars[i] ^= 86;
                     break;
            case 4:  chars[i] ^= 64;
                     break;
            }
        }

        return new String(chars).intern();
    }
}
