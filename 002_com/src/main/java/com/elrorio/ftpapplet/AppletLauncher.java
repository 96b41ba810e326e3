package com.elrorio.ftpapplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Applet host for {@link FtpApplet} outside a browser (Debian's icedtea-netx calls init() on the
 * event thread, where the applet's own invokeAndWait is refused). Does the host's part and no more:
 * gives the applet its code base, page and parameters, runs init() and start() off the event thread,
 * and shows it in a frame.
 * <p>
 * {@code java ... com.elrorio.ftpapplet.AppletLauncher [code base URL] [name=value ...]}; the code
 * base defaults to the current folder and is the page too.
 */
public class AppletLauncher implements AppletStub, AppletContext {
    private final URL codeBase;
    private final Map<String, String> parameters;
    private final Applet applet;

    public AppletLauncher(Applet applet, URL codeBase, Map<String, String> parameters) {
        this.applet = applet;
        this.codeBase = codeBase;
        this.parameters = parameters;
        applet.setStub(this);
    }

    public static void main(String[] args) throws Exception {
        int first = args.length > 0 && !args[0].contains("=") ? 1 : 0;
        URL codeBase = first == 1 ? new URL(args[0]) : new File("").getAbsoluteFile().toURI().toURL();
        Map<String, String> parameters = new HashMap<String, String>();
        for (int i = first; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        new AppletLauncher(new FtpApplet(), codeBase, parameters).launch();
    }

    /** Starts the applet as a browser does and shows it in a frame. */
    public JFrame launch() {
        applet.init();
        applet.start();
        JFrame frame = new JFrame(getClass().getSimpleName());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(800, 500);
        frame.setVisible(true);
        return frame;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }

    public void showDocument(URL url) {
        try {
            Desktop.getDesktop().browse(url.toURI());
        } catch (Exception e) {
            System.out.println(url);
        }
    }

    public void showDocument(URL url, String target) { showDocument(url); }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.<String>emptyIterator(); }
}
