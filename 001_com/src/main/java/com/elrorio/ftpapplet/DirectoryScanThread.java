/*
 * Polls the local file system every half second and keeps the session's cache of File entries in
 * step with what it finds. Each pass picks one of three listings by testing the lowercased osName
 * against two decoded prefixes: drive letters, subdirectories of a folder chosen by osVersion, or
 * the single local root from FtpApplet. Found files go into a fresh table. Stale cache keys are
 * then removed and the found ones added, and the same cache object is handed back through
 * setCache. The loop repeats until stopScanning clears the running flag.
 */
package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DirectoryScanThread extends Thread {
    private boolean running = false;
    private FtpAppletPanel session;
    private String osName;
    private String osVersion;

    // strings are stored XOR-masked with a five-value key
    private static final int[] KEY = {26, 90, 9, 33, 23};
    private static String[] strings = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode("")
    };

    /**
     * running is set before start so the first check in run passes; both values come from system
     * properties named in the decoded table and are echoed to standard output, and osName is
     * lowercased so the prefix tests in run compare lowercase text.
     */
    public DirectoryScanThread(FtpAppletPanel session) {
        this.session = session;
        running = true;
        osName = System.getProperty(strings[4]);
        osVersion = System.getProperty(strings[2]);
        if (osName != null) osName = osName.toLowerCase();
        System.out.println(new StringBuffer(strings[3]).append(osName).
                append(" ").append(osVersion).toString());
    }

    /**
     * Each char is XORed with the key entry at its index modulo 5, so index 7 uses KEY[2]; the
     * result is interned, so equal decoded strings share one instance.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ KEY[i % 5]);
        }
        return new String(chars).intern();
    }

    public void run() {
        while (running) {
            // A new table is built on every pass, so only files seen in this pass count as present
            // when the cache is pruned.
            Hashtable copy = new Hashtable();
            Hashtable cache = session.getCache();
            Enumeration e;
            // The first matching prefix wins; an osName matching neither prefix falls back to the
            // single default root.
            if (osName.startsWith(strings[5])) {
                e = listWindowsDrives();
            }
            else if (osName.startsWith(strings[6])) {
                e = listDirectories();
            }
            else {
                e = listDefaultRoots();
            }
            if (e != null) {
                while (e.hasMoreElements()) {
                    File next = (File)e.nextElement();
                    copy.put(next, next);
                }
            }
            // drop cached entries that were not found this time
            Enumeration keys = cache.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // Keys are File objects, so the match relies on File.equals and hashCode, which
                // compare abstract path names.
                if (copy.get(key) == null) {
                    cache.remove(key);
                }
            }
            // and add everything that was found
            e = copy.keys();
            while (e.hasMoreElements()) {
                Object element = e.nextElement();
                // Each entry maps to itself, so the table works as a set.
                cache.put(element, element);
            }
            session.setCache(cache);
            // The 500 ms sleep paces the scan; an interrupt is swallowed and the loop goes on
            // while running stays true.
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Probes drive roots C through Z, 24 letters; for c = 'D' the array gives D:\ and that File is
     * kept only if it exists, so A and B are never probed.
     */
    private static Enumeration listWindowsDrives() {
        Vector vec = new Vector();
        for (int c='C'; c<='Z'; c++) {
            char[] array = {(char)c, ':', '\\'};
            String drive = new String(array);
            File dir = new File(drive);
            if (dir.exists()) {
                vec.addElement(dir);
            }
        }
        return vec.elements();
    }

    /**
     * Always returns the entry added first, then adds subdirectories of one folder chosen by the
     * leading number in osVersion.
     */
    private Enumeration listDirectories() {
        Vector vec = new Vector();
        File dir;
        File tmpDir;
        String name;
        File next;
        dir = new File("");
        vec.addElement(dir);
        StringTokenizer tok = new StringTokenizer(osVersion, "");
        try {
            // A non-numeric token throws NumberFormatException, caught below, so the result then
            // holds only the first entry.
            int version = Integer.parseInt(tok.nextToken());
            // For version 10 and above, such as 12, the folder comes from strings[0] and each
            // child name is prefixed with strings[1] before it becomes a File.
            if (version >= 10) {
                dir = new File(strings[0]);
                if (dir.exists()) {
                    tmpDir = dir;
                } else {
                    tmpDir = null;
                }
            } else {
                dir = new File("");
                if (dir.exists()) {
                    tmpDir = dir;
                } else {
                    tmpDir = null;
                }
            }
            if (tmpDir != null) {
                String[] dirNames = tmpDir.list();
                // Only children that are directories are kept; plain files are skipped.
                for (int i=0; i<dirNames.length; i++) {
                    name = new StringBuffer((version >= 10) ?
                        strings[1] : "").append(dirNames[i]).toString();
                    next = new File(name);
                    if (next.isDirectory()) {
                        vec.addElement(next);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including list returning null for a folder it cannot read, is printed,
            // and whatever was collected so far is still returned.
            e.printStackTrace();
        }
        return vec.elements();
    }

    public static Enumeration listDefaultRoots() {
        Vector vec = new Vector();
        File next;
        next = FtpApplet.getLocalRoot();
        vec.addElement(next);
        return vec.elements();
    }

    /**
     * Only clears the flag: the current pass and its sleep finish before run returns.
     */
    public void stopScanning() {
        running = false;
    }

    /**
     * Starts a scanner for a fresh panel, then sleeps in one-second steps forever and never
     * returns.
     */
    public static void main(String[] args) {
        new DirectoryScanThread(new FtpAppletPanel()).start();
        for (;;) {
            try {
                sleep(1000);
            } catch (Exception e) {
            }
        }
    }

}
