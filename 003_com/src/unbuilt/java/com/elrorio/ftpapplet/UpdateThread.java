/*
 * Polls every half second for the local roots a user can browse and keeps the client's selection
 * table in step with them. The constructor reads two system properties. run picks one of three
 * listings by prefix of the first property: drive letters, subdirectories of a path, or one local
 * root. Vanished roots are removed, new ones are added, and the table goes back to the client.
 * stopScanning ends the loop.
 */
package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class UpdateThread
        extends Thread {
    /**
     * Cleared by stopScanning. It is checked once per pass, so the thread ends after the current
     * scan and sleep.
     */
    private boolean running;
    private FtpClient applet;
    private String osName;
    private String osVersion;
    private static String[] strings = {"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(),
            "".intern(),
            };

    public UpdateThread(FtpClient applet) {
        running = false;
        this.applet = applet;
        running = true;
        osName = System.getProperty(strings[6]);
        osVersion = System.getProperty(strings[5]);
        if (!FtpClient.DEBUG) {
            // Lowercased only outside debug mode, so the prefix checks in run see the lowercased
            // name only then.
            if (osName != null) {
                osName = osName.toLowerCase();
            }
            System.out.println((new StringBuffer(strings[4])).append(osName).append(" ").append(osVersion).toString());
        }
    }

    public void run() {
        while (running) {
            // Rebuilt on each pass to hold just the roots seen now, each File stored as both key
            // and value.
            Hashtable table = new Hashtable();
            Hashtable foundRoots = applet.getSelectionTable();
            Enumeration enumeration;
            if (osName.startsWith(strings[3])) {
                enumeration = listDrives();
            } else if (osName.startsWith(strings[2])) {
                enumeration = listSubdirectories();
            } else {
                enumeration = listRoots();
            }
            if (enumeration != null) {
                while (enumeration.hasMoreElements()) {
                    File root = (File) enumeration.nextElement();
                    table.put(root, root);
                }
            }
            // drop roots that are gone, then add the ones found now
            Enumeration keys = foundRoots.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (table.get(key) == null) {
                    foundRoots.remove(key);
                }
            }
            keys = table.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                foundRoots.put(key, key);
            }
            // The table from getSelectionTable is passed back to the client after these edits.
            applet.setSelectionTable(foundRoots);
            try {
                // An interrupt is ignored, and polling continues while running stays true.
                Thread.sleep(500L);
            } catch (Exception x) {
                // keep polling
            }
        }
    }

    private static Enumeration listDrives() {
        Vector vector = new Vector();
        // drive letters C: to Z:
        for (int i = 67; i <= 90; i++) {
            // Each candidate, such as C:\, is kept only if it exists.
            File file = new File((new String(new char[]{(char) i, ':', '\\'})));
            if (file.exists()) {
                vector.addElement(file);
            }
        }
        return vector.elements();
    }

    private Enumeration listSubdirectories() {
        Vector vector = new Vector();
        vector.addElement(new File(""));
        StringTokenizer st = new StringTokenizer(osVersion, "");
        try {
            // The version is parsed as an integer: "9" takes the first listing and "10" the
            // second. A non-numeric value is printed, leaving only the first entry in the result.
            int f = Integer.parseInt(st.nextToken());
            if (f < 10) {
                File file = (new File(""));
                if (file.exists()) {
                    String[] as = file.list();
                    for (int i = 0; i < as.length; i++) {
                        File dir = new File((new StringBuffer("")).append(as[i]).toString());
                        // Only subdirectories are added; plain files in the listing are skipped.
                        if (dir.isDirectory()) {
                            vector.addElement(dir);
                        }
                    }
                }
            } else {
                File file1 = new File(strings[0]);
                if (file1.exists()) {
                    String[] as = file1.list();
                    for (int i = 0; i < as.length; i++) {
                        File dir = new File((new StringBuffer(strings[1])).append(as[i]).toString());
                        if (dir.isDirectory()) {
                            vector.addElement(dir);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector.elements();
    }

    public static Enumeration listRoots() {
        Vector vector = new Vector();
        vector.addElement(FtpApplet.getLocalRoot());
        return vector.elements();
    }

    public void stopScanning() {
        running = false;
    }

    /**
     * Runs a scanner against a new client and keeps the main thread alive by sleeping forever.
     */
    public static void main(String[] args) {
        UpdateThread ut = new UpdateThread(new FtpClient());
        ut.start();
        do {
            try {
                Thread.sleep(1000L);
            } catch (Exception ignored) {
            }
        } while (true);
    }
}
