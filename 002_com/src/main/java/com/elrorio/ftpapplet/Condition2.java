package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Condition2
{
    private FtpAppletController app;

    private String rootsProperty = null;

    private String loggedProperty = null;

    private static final String[] strings = {decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars(""))};

    public Condition2(FtpAppletController app)
    {
        this.app = app;

        rootsProperty = System.getProperty(strings[2]);
        loggedProperty = System.getProperty(strings[4]);

        if (rootsProperty != null)
        {
            rootsProperty = rootsProperty.toLowerCase();
        }
        System.out.println(strings[3] + rootsProperty + " " + loggedProperty);
    }

    public void refresh()
    {
        int stopFlag = FtpAppletController.stopRequested;

        Hashtable t = new Hashtable();
        Enumeration enumeration;

        Hashtable bookmarks = app.getBookmarks();

        enumeration = listRoots();

        while ((enumeration != null) && enumeration.hasMoreElements())
        {
            File root = (File) enumeration.nextElement();

            t.put(root, root);

            if (stopFlag != 0)
            {
                break;
            }
        }

        // Drop entries that are no longer present
        for (enumeration = bookmarks.keys(); enumeration.hasMoreElements();)
        {
            Object key = enumeration.nextElement();

            if (t.get(key) == null)
            {
                bookmarks.remove(key);
            }

            if (stopFlag != 0)
            {
                break;
            }
        }

        for (enumeration = t.keys(); enumeration.hasMoreElements();)
        {
            Object key = enumeration.nextElement();

            bookmarks.put(key, key);

            if (stopFlag != 0)
            {
                break;
            }
        }

        app.setBookmarks(bookmarks);
    }

    private Enumeration listRoots()
    {
        int stopFlag = FtpAppletController.stopRequested;
        if ((rootsProperty != null) && rootsProperty.startsWith(strings[0]))
        {
            return listBaseDirectories();
        }

        File files[] = File.listRoots();
        Vector v = new Vector();

        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                v.addElement(files[i]);
                if (stopFlag != 0)
                {
                    break;
                }
            }
        }

        return v.elements();
    }

    // Lists the subdirectories of a fixed folder, or the file system roots if that folder is missing
    private Enumeration listBaseDirectories()
    {
        int stopFlag = FtpAppletController.stopRequested;
        Vector v = new Vector();

        File baseFolder = new File(strings[1]);

        if (baseFolder.exists() && baseFolder.isDirectory())
        {
            File children[] = baseFolder.listFiles();

            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    File child = children[i];

                    if (child.isDirectory())
                    {
                        v.addElement(child);
                    }
                    if (stopFlag != 0)
                    {
                        break;
                    }
                }

            }

            if (stopFlag == 0)
            {
                return v.elements();
            }
        }

        File roots[] = File.listRoots();

        if (roots != null)
        {
            for (int i = 0; i < roots.length; i++)
            {
                v.addElement(roots[i]);
                if (stopFlag != 0)
                {
                    break;
                }
            }

        }

        return v.elements();
    }

    private static char[] toXorChars(java.lang.String s)
    {
        final char ch[] = s.toCharArray();
        if (ch.length == 1)
        {
            ch[0] ^= 0x56;
        }
        return ch;
    }

    // Decodes an obfuscated string constant with a repeating XOR key
    private static java.lang.String decodeXor(final char[] c)
    {
        for (int i = 0, l = c.length; i < l; i++)
        {
            int ch = c[i];
            int x = 86;
            switch (i % 5)
            {
                case 0:

                    x = 0x57;

                    break;
                case 1:

                    x = 0x53;

                    break;
                case 2:

                    x = 0x61;

                    break;
                case 3:

                    x = 0x70;

                    break;
                default:

                    x = 0x56;

                    break;
            }
            c[i] = (char) (ch ^ x);
        }
        return new java.lang.String(c).intern();
    }
}
