/*
 * Fills the local file browser from its current directory on a background thread. It lists the
 * directory and splits entries into directories and files. When the panel's title holds a comma
 * separated list of suffixes, only files whose names end with one of them are kept. Both groups
 * are sorted through the panel and added after a leading fixed entry. Menus are disabled and a
 * wait cursor shown while it runs, and the finally block restores both and lays out the browser
 * again even when listing fails.
 */
package com.elrorio.ftpapplet;

import java.awt.Cursor;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class LocalListLoader extends Thread {
  private FtpAppletPanel applet;
  private LocalBrowser fileList;

  /**
   * Built once in the static block by XORing each character with a key chosen by its index modulo
   * 5 (12, 93, 37, 7, 100); it is added as the first entry of every listing, ahead of the
   * directories.
   */
  private static String lookupText;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 93;
          break;
        case 2:
          key = 37;
          break;
        case 3:
          key = 7;
          break;
        default:
          key = 100;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    lookupText = new String(chars).intern();
  }

  public LocalListLoader(FtpAppletPanel f1, LocalBrowser f2) {
    this.applet = f1;
    fileList = f2;
  }

  public void run() {
    try {
      applet.applet.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      applet.disableLocalMenus();
      // Clearing first means no entries from the previous listing remain, whatever happens later
      // in the run.
      fileList.clear();
      final File localDir = fileList.getDirectory();
      String[] files = localDir.list();
      Vector directories = new Vector(10);
      Vector localFiles = new Vector(10);
      String fileTypes[] = null;
      // set when a comma separated suffix list restricts which files are shown
      boolean showAll = false;
      if (applet.getAppletTitle() != null) {
        // Each comma separated token, trimmed, becomes one suffix; for example a title ".txt,
        // .log" gives {".txt", ".log"}, while a title of only commas yields no tokens and leaves
        // the filter off.
        StringTokenizer tokens = new StringTokenizer(applet.getAppletTitle(), ",");
        if (tokens.hasMoreElements()) {
          showAll = true;
          fileTypes = new String[tokens.countTokens()];
          int i = 0;
          while (tokens.hasMoreElements()) {
            fileTypes[i] = ((String) tokens.nextElement()).trim();
            i++;
          }
        }
      }
      int i = 0;
      while (i < files.length) {
        String fileName = files[i];
        File file = new File(localDir, fileName);
        // Directories skip the suffix filter, so every subdirectory is listed whatever suffixes
        // are set.
        boolean test = file.isDirectory();
        if (test) {
          directories.addElement(fileName);
        } else if (!showAll) {
          localFiles.addElement(fileName);
        } else if (matchesSuffix(fileName, fileTypes)) {
          localFiles.addElement(fileName);
        }
        i++;
      }
      // This entry and the directories are added with 0, 0 as the last two arguments, while plain
      // files use -1, -1.
      fileList.addEntry(lookupText, 0, 0);

      if (directories != null && directories.size() > 0) {
        // Sorting is in place over the inclusive index range 0 to size-1; the size check keeps an
        // empty vector from passing -1 as the upper bound.
        applet.sortNames(directories, 0, directories.size() - 1);
        int q = 0;
        while (q < directories.size()) {
          String currentTitle = directories.elementAt(q).toString();
          fileList.addEntry(currentTitle, 0, 0);
          q++;
        }
      }

      if (localFiles != null && localFiles.size() > 0) {
        applet.sortNames(localFiles, 0, localFiles.size() - 1);
        int f = 0;
        while (f < localFiles.size()) {
          fileList.addEntry(localFiles.elementAt(f).toString(), -1, -1);
          f++;
        }
      }
    } catch (Exception e) {
    } finally {
      applet.applet.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      applet.resetAllMenus();
      fileList.doLayout();
    }
  }

  /**
   * Returns true at the first suffix that ends the name, and false when the array is null or
   * nothing matches; String.endsWith is case-sensitive, so "a.TXT" does not match ".txt".
   */
  private static boolean matchesSuffix(String fileName, String fileTypes[]) {
    boolean suffixMatch = false;
    if (fileTypes != null) {
      int f = 0;
      while (f < fileTypes.length) {
        if (fileName.endsWith(fileTypes[f])) {
          suffixMatch = true;
          break;
        }
        f++;
      }
    }
    return suffixMatch;
  }
}
