/*
 * Background thread that adds up the byte size of a file or of a directory tree. When done, it
 * notifies registered ProgressListener2 instances with one FileEvent carrying the root and the
 * total. run collects files with collectFiles, sums their lengths, and then calls fireProgress.
 * Listeners therefore run on this worker thread, not on the caller's thread.
 * FtpAppletController.debugMode, when nonzero, cuts every loop short after its first pass.
 */
package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class FileSizeCalculator extends Thread
{

    public FileSizeCalculator(File file, FtpAppletController appcontext)
    {
        root = null;
        totalBytes = 0L;
        app = null;
        listeners = null;
        root = file;
        totalBytes = 0L;
        app = appcontext;
        listeners = new EventListenerList();
    }

    public void addProgressListener(ProgressListener2 progresslistener)
    {
        listeners.add(com.elrorio.ftpapplet.ProgressListener2.class, progresslistener);
    }

    public void removeProgressListener(ProgressListener2 progresslistener)
    {
        listeners.remove(com.elrorio.ftpapplet.ProgressListener2.class, progresslistener);
    }

    /**
     * EventListenerList keeps class/listener pairs in a flat array. The loop steps by 2 and casts
     * the slot after each matching class entry.
     */
    void fireProgress(FileEvent fileevent)
    {
        int flag = FtpAppletController.debugMode;
        Object listenerarray[] = listeners.getListenerList();
        for (int i = 0; i < listenerarray.length; i += 2)
        {
            if (listenerarray[i] == com.elrorio.ftpapplet.ProgressListener2.class)
            {
                ((ProgressListener2)listenerarray[i + 1]).progressChanged(fileevent);
            }
            if (flag != 0)
            {
                break;
            }
        }
    }

    /**
     * A directory yields only the regular files beneath it, at any depth, and not the directory
     * itself. A plain file yields itself. For example, a tree holding a.txt and sub/b.txt returns
     * [a.txt, b.txt].
     */
    private Vector<File> collectFiles(File file)
    {
        int flag = FtpAppletController.debugMode;
        Vector <File> vector = new Vector <File> ();
        if (file.isDirectory())
        {
            File children[] = file.listFiles();
            // listFiles returns null for an unreadable directory, and the guard then leaves the
            // result empty.
            for (int i = 0; children != null && i < children.length; i++)
            {
                if (children[i].isFile())
                {
                    vector.add(children[i]);
                    if (flag != 0)
                    {
                        vector.addAll(collectFiles(children[i]));
                    }
                } else
                {
                    vector.addAll(collectFiles(children[i]));
                }
                if (flag != 0)
                {
                    break;
                }
            }

            if (flag == 0)
            {
                return vector;
            }
        }
        // With debugMode nonzero, directories fall through to here, so the directory itself is
        // appended after its first child.
        vector.add(file);
        return vector;
    }

    @Override
    public void run()
    {
        int flag = FtpAppletController.debugMode;
        try
        {
            Vector vector = collectFiles(root);
            for (int i = 0; i < vector.size(); i++)
            {
                // With a.txt of 10 bytes and b.txt of 5 bytes, the total is 15. An empty directory
                // still fires an event with 0.
                totalBytes += ((File)vector.get(i)).length();
                if (flag != 0)
                {
                    break;
                }
            }

            fireProgress(new FileEvent(root, totalBytes));
        }
        catch (Exception exception)
        {
            // On an exception no event is fired, so listeners hear nothing for that root.
            exception.printStackTrace();
        }
    }

    private File root;
    private long totalBytes;
    private FtpAppletController app;
    private EventListenerList listeners;
}
