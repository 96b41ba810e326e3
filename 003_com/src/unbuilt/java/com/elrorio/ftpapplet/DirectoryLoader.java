package com.elrorio.ftpapplet;

import java.awt.Cursor;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DirectoryLoader is a helper class for loading the content of a local
 * directory into the local browser of the applet.
 */
public class DirectoryLoader extends Thread {

    private FtpClient owner;
    private LocalBrowser fileList;
    private static String decoded;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        decoded = new String(chars).intern();
    }
    // ======================================================================

    public DirectoryLoader(FtpClient aClient, LocalBrowser aLocalBrowser) {

        owner = aClient;
        fileList = aLocalBrowser;
    }

    // ======================================================================

    public void run() {

        try {
            owner.applet.setCursor(Cursor
                    .getPredefinedCursor(Cursor.WAIT_CURSOR));
            owner.disableTransferControls();

            // Clear the list from earlier stuff.
            fileList.clearEntries();

            File dir = fileList.getCurrentDir();
            String[] files = dir.list();

            Vector directories = new Vector(10); // Directories
            Vector contents = new Vector(10); // Files (only matching ones
            // when a filter is set).

            // Read the comma separated list of file endings to show.
            String[] validExtensions = null;
            boolean onlyViewSpecificTypes = false;
            if (owner.getFileFilter() != null) {
                StringTokenizer tokens = new StringTokenizer(owner.getFileFilter(), ",");
                boolean hasMoreTokens = tokens.hasMoreElements();
                if (hasMoreTokens) {
                    onlyViewSpecificTypes = true;
                    validExtensions = new String[tokens.countTokens()];
                    int i = 0;
                    while (tokens.hasMoreElements()) {
                        validExtensions[i] = ((String) tokens.nextElement()).trim();
                        i++;
                    }
                }
            }
            // Loop through all files and directories in the current dir.
            for (int i = 0; i < files.length; i++) {
                String entry = files[i];
                if (new File(dir, entry).isDirectory()) {
                    directories.addElement(entry);
                } else if (!onlyViewSpecificTypes) {
                    contents.addElement(entry);
                } else if (endsWithAny(entry, validExtensions)) {
                    contents.addElement(entry);
                }//end if
            }//end for
            fileList.addEntry(decoded, 0, 0);
            if (directories != null && directories.size() > 0) {
                owner.sort(directories, 0, directories.size() - 1);
                for (int i = 0; i < directories.size(); i++) {
                    fileList.addEntry(directories.elementAt(i).toString(), 0, 0);
                }
            }
            if (contents == null || contents.size() <= 0) {
                return;
            }//end if
            owner.sort(contents, 0, contents.size() - 1);
            for (int i = 0; i < contents.size(); i++) {
                fileList.addEntry(contents.elementAt(i).toString(), -1, -1);
            }//end for
        }//end try
        catch (Exception e) {
            // Errors while listing are ignored; the UI is restored below.
        }
        finally {
            owner.applet.setCursor(Cursor
                    .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            owner.resetAfterError();
            fileList.doLayout();
        }//end finally block
    }//end run

    // ======================================================================
    private static boolean endsWithAny(String fileName, String[] validExtensions) {
        boolean success = false;
        if (validExtensions != null) {

            for (int i = 0; i < validExtensions.length;) {
                if (fileName.endsWith(validExtensions[i])) {
                    success = true;
                    break;
                }//end if
                i++;
            }//end for
        }//end if
        return success;
    }//end endsWithAny
}//end DirectoryLoader
