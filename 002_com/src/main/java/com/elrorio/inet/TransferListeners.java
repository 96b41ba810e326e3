package com.elrorio.inet;

import java.util.Enumeration;
import java.util.Vector;

public class TransferListeners
{
    private Vector listeners = new Vector();
    private static final String[] labels = new String[]{decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};

    public TransferListeners()
    {
        super();
    }

    public synchronized void addListener(InetEventListener listener)
    {
        listeners.addElement(listener);
    }

    public synchronized void removeListener(InetEventListener listener)
    {
        if (listeners.contains(listener))
        {
            listeners.removeElement(listener);
        }
    }

    private void ensureConnected(Connection2 client, Connection2 server)
        throws InetException
    {
        if (!client.isConnected())
        {
            client.connect();
        }
        if (!server.isConnected())
        {
            server.connect();
        }
    }

    public void syncDirectory(Connection2 source, Connection2 destination, String path)
        throws InetException
    {
        int controlFlag = Connection2.controlFlag;
        ensureConnected(source, destination);
        InetException te = null;
        String oldClientDir = source.getDir();
        String oldServerDir = destination.getDir();
        source.setDir(path);

        try
        {
            destination.makeDir(path);
        }
        catch (Exception ignore)
        {
        }
        destination.setDir(path);

        try
        {
            Enumeration listing = source.getDirListing();
            while (listing.hasMoreElements())
            {
                ListingEntry entry = (ListingEntry)listing.nextElement();
                if (!entry.isDirectory())
                {
                    copyFolder(source, destination, entry.getFilename());
                    if (controlFlag == 0)
                    {
                        continue;
                    }
                }
                syncDirectory(source, destination, entry.getFilename());
                if (controlFlag != 0)
                {
                    break;
                }
            }
        }
        catch (InetException e)
        {
            te = e;
        }
        finally
        {
            source.setDir(oldClientDir);
            destination.setDir(oldServerDir);
        }

        if (te != null)
        {
            throw te;
        }
    }

    public void copyFolder(Connection2 source, Connection2 destination, String path)
        throws InetException
    {
        int controlFlag = Connection2.controlFlag;
        ensureConnected(source, destination);
        boolean commandSupported = true;

        try
        {
            source.issueCommand(labels[3]);
            destination.issueCommand(labels[3]);
        }
        catch (InetException ignore)
        {
            commandSupported = false;
        }

        if (commandSupported)
        {
            source.issueCommand(labels[2]);
            if (controlFlag != 0)
            {
                source.setProtection('C');
                destination.setProtection('C');
            }
        }
        else
        {
            source.setProtection('C');
            destination.setProtection('C');
        }
        fireStart(source, destination, path);

        // the address in the source's reply is passed on to the destination
        String dir = source.issueCommand(labels[1]);
        dir = dir.substring(dir.indexOf("") + 1, dir.lastIndexOf(""));
        destination.issueCommand(labels[4] + dir);

        ConnectionWorker producer = new ConnectionWorker(this, source, destination, path);
        producer.start();
        CommandThread consumer = new CommandThread(this, source, destination, path);
        consumer.start();

        while (consumer.isAlive())
        {
            try
            {
                Thread.sleep(100L);
            }
            catch (Exception ignore)
            {
                if (controlFlag != 0)
                {
                    break;
                }
            }
        }
        fireEnd(source, destination, path);
        if (commandSupported)
        {
            source.issueCommand(labels[0]);
            if (controlFlag == 0)
            {
                return;
            }
        }
        source.setProtection('P');
        destination.setProtection('P');
    }

    public void copyMatching(Connection2 source, Connection2 dest, String pattern)
        throws InetException
    {
        int controlFlag = Connection2.controlFlag;
        Enumeration listing = source.getDirListing();
        while (listing.hasMoreElements())
        {
            ListingEntry entry = (ListingEntry)listing.nextElement();
            String name = entry.getFilename();
            if (!entry.isDirectory() && matchesPattern(name, pattern))
            {
                copyFolder(source, dest, name);
            }
            if (controlFlag != 0)
            {
                return;
            }
        }
    }

    protected void fireStart(Connection2 client, Connection2 server, String fileName)
    {
        int controlFlag = Connection2.controlFlag;
        ResultEvent te = new ResultEvent(client, server, fileName);
        Vector copy;
        synchronized (this)
        {
            copy = (Vector)listeners.clone();
        }
        for (int i = 0; i < copy.size(); )
        {
            ((InetEventListener)copy.elementAt(i++)).onEvent(te);
            if (controlFlag != 0)
            {
                return;
            }
        }
    }

    protected void fireEnd(Connection2 client, Connection2 server, String fileName)
    {
        int controlFlag = Connection2.controlFlag;
        TransferEvent2 te = new TransferEvent2(client, server, fileName);
        Vector copy;
        synchronized (this)
        {
            copy = (Vector)listeners.clone();
        }
        for (int i = 0; i < copy.size(); )
        {
            ((InetEventListener)copy.elementAt(i++)).onEvent(te);
            if (controlFlag != 0)
            {
                return;
            }
        }
    }

    protected void fireError(Connection2 source, Connection2 destination, String path, Exception e)
    {
        int controlFlag = Connection2.controlFlag;
        ErrorEvent te = new ErrorEvent(source, destination, path, e);
        Vector copy;
        synchronized (this)
        {
            copy = (Vector)listeners.clone();
        }
        for (int i = 0; i < copy.size(); )
        {
            ((InetEventListener)copy.elementAt(i++)).onEvent(te);
            if (controlFlag != 0)
            {
                return;
            }
        }
    }

    private static boolean matchesPattern(String fileName, String pattern)
    {
        return pattern.equals("") || fileName.equals(pattern) ||
            (pattern.startsWith("") && fileName.endsWith(pattern.substring(1))) ||
            (pattern.endsWith("") && fileName.startsWith(pattern.substring(0, pattern.lastIndexOf(""))));
    }

    private static char[] decodeChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 78;
        }
        return charArray;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{25,120,10,104,78}[i % 5];
        }
        return new String(chars).intern();
    }
}
