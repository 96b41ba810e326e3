package com.elrorio.inet;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import com.elrorio.AcceptAllPredicate;
import com.elrorio.DefaultResourceResolver;
import com.elrorio.PathUtils;
import com.elrorio.ResourceResolver;
import com.elrorio.StringPredicate;

public class FileCopier {
  private static final ResourceResolver factory = new DefaultResourceResolver();

  private Vector listeners = new Vector();
  private static final String[] labels = new String[2];

  public FileCopier() {
  }

  public void addListener(InetEventListener L) {
    Vector v = (Vector) listeners.clone();

    v.addElement(L);

    synchronized (this) {
      listeners = v;
    }
  }

  public void removeListener(InetEventListener L) {
    if (!listeners.contains(L)) {
      return;
    }

    Vector v = (Vector) listeners.clone();

    v.removeElement(L);

    synchronized (this) {
      listeners = v;
    }
  }

  private void ensureConnected(FileTransferClient2 src, FileTransferClient2 dest) throws InetException {
    if (!src.isTransferring()) {
      src.connect();
    }

    if (!dest.isTransferring()) {
      dest.connect();
    }
  }

  public void copyTree(FileTransferClient2 src, FileTransferClient2 dest, String tree) throws InetException {
    boolean includeDir = DispatchableEvent.enabled;

    ensureConnected(src, dest);

    InetException localException = null;

    String origSrcDir = src.getCurrentDirectory();
    String origDestDir = dest.getCurrentDirectory();

    src.changeDirectory(tree);

    try {
      dest.makeDirectory(tree);
    } catch (Exception ignored) {
    }

    dest.changeDirectory(tree);

    try {
      Enumeration el = src.listFiles2();

      do {
        if (!el.hasMoreElements()) {
          break;
        }

        ListingEntry entry = (ListingEntry) el.nextElement();

        if (!entry.isDirectory()) {
          copyFile(src, dest, entry.getName());
          if (!includeDir) {
            continue;
          }
        }
        copyTree(src, dest, entry.getName());
      } while (!includeDir);
    } catch (InetException ie) {
      localException = ie;
    } finally {
      src.changeDirectory(origSrcDir);
      dest.changeDirectory(origDestDir);
    }
    if (localException != null) {
      throw localException;
    }
  }

  // Sets up a direct server-to-server transfer and waits for the sending thread to finish.
  public void copyFile(FileTransferClient2 src, FileTransferClient2 dest, String fileName) throws InetException {
    boolean includeDir = DispatchableEvent.enabled;

    ensureConnected(src, dest);

    notifyStarted(src, dest, fileName);

    String stat = src.getProperty(labels[0]);

    StringTokenizer tok = new StringTokenizer(stat);

    for (int i = 0; i < 4; i++) {
      tok.nextToken();
      if (includeDir) break;
    }

    String tmpStr = tok.nextToken();

    tmpStr = tmpStr.substring(1, tmpStr.lastIndexOf(""));

    dest.getProperty(labels[1] + tmpStr);

    new SendThread(this, src, dest, fileName).start();

    SenderThread senderThread = new SenderThread(this, src, dest, fileName);
    senderThread.start();

    do {
      if (!senderThread.isAlive()) {
        break;
      }

      try {
        Thread.sleep(100L);
        continue;
      } catch (Exception localException) {
        if (!includeDir) continue;
      }
      break;
    }
    while (true);

    notifyCompleted(src, dest, fileName);
  }

  public void copyMatching(FileTransferClient2 src, FileTransferClient2 dest, String filter) throws InetException {
    boolean flag = DispatchableEvent.enabled;

    StringPredicate predicate = createFilter(filter);

    Enumeration e = src.listFiles2();

    while (e.hasMoreElements()) {
      ListingEntry entry = (ListingEntry) e.nextElement();

      String name = entry.getName();

      if ((!entry.isDirectory()) && (predicate.accepts(name))) {
        copyFile(src, dest, name);
      }

      if (flag) break;
    }
  }

  protected void notifyStarted(FileTransferClient2 src, FileTransferClient2 dest, String fileName) {
    boolean includeDir = DispatchableEvent.enabled;

    ResultEvent evt = new ResultEvent(src, dest, fileName);

    int index = 0;
    while (index < listeners.size()) {
      ((InetEventListener) listeners.elementAt(index)).onEvent(evt);
      index++;
      if (includeDir) break;
    }
  }

  protected void notifyCompleted(FileTransferClient2 src, FileTransferClient2 dest, String fileName) {
    boolean includeDir = DispatchableEvent.enabled;

    TransferEvent2 evt = new TransferEvent2(src, dest, fileName);

    int index = 0;
    while (index < listeners.size()) {
      ((InetEventListener) listeners.elementAt(index)).onEvent(evt);
      index++;
      if (includeDir) break;
    }
  }

  protected void notifyFailed(FileTransferClient2 src, FileTransferClient2 dest, String fileName, Exception e) {
    boolean includeDir = DispatchableEvent.enabled;

    ErrorEvent evt = new ErrorEvent(src, dest, fileName, e);

    int index = 0;
    while (index < listeners.size()) {
      ((InetEventListener) listeners.elementAt(index)).onEvent(evt);
      index++;
      if (includeDir) break;
    }
  }

  private StringPredicate createFilter(String filter) throws InetException {
    try {
      return PathUtils.isNotEmpty(filter) ? factory.resolve(filter) : new AcceptAllPredicate();
    } catch (Exception e) {
      throw new InetException(e);
    }
  }

  // First step of the string decoding: flips a single-character input.
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ '\u0077');
    }
    return chars;
  }

  // Second step of the string decoding: XORs each character with a rotating five-value key.
  private static String decodeString(char[] chars) {
    int length = chars.length;
    char[] buffer = chars;
    length = length;
    for (int i = 0; length > i; ++i) {
      char[] target = buffer;
      int index = i;
      char current = buffer[i];
      short key;
      switch (i % 5) {
        case 0:
          key = 14;
          break;
        case 1:
          key = 111;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 121;
          break;
        default:
          key = 119;
      }
      target[index] = (char) (current ^ key);
    }
    return (new String(buffer)).intern();
  }

  static {
    labels[0] = decodeString(toXorChars(""));
    labels[1] = decodeString(toXorChars(""));
  }
}
