package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.EventListenerList;

public class Logger2 {
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_NONE = 0;
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_FULL = 2;
    private String prefix = null;
    private String suffix = null;
    private String name = null;
    boolean enabled = false;
    volatile PrintStream output = System.out;
    private boolean timestamped = true;
    private boolean verbose = false;
    private int threshold = 3;
    private int format = 2;
    private int depth = 1;
    private int buffering = 0;
    private EventListenerList listeners = new EventListenerList();
    private boolean active = true;
    private TransferThread worker = null;
    private ThreadFailureGroup queue = null;
    public static boolean stopEarly;
    private static final String[] encodedStrings = {
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars(""))
    };

    private void startWorker(ConnectionProfile completer, File root, int action) throws TransferException3 {
        queue = new ThreadFailureGroup();
        worker = new TransferThread(queue, this, completer, root, action);
        queue.setThread(worker);
        worker.start();
        queue.waitForThread();
    }

    public void startFile(File root, ConnectionProfile completer) throws TransferException3 {
        startWorker(completer, root, 0);
    }

    public void startCallback(ConnectionProfile completer, File root) throws TransferException3 {
        startWorker(completer, root, 1);
    }

    public synchronized void fireInfo(NameValue nv) {
        boolean z = stopEarly;

        log(encodedStrings[3]);

        TransferEventListener[] handlers = listeners.getListeners(TransferEventListener.class);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].handleStatus(nv);
            if (z) break;
        }
    }

    public synchronized void fireProgress(FileMapping mapping) {
        boolean z = stopEarly;

        logged: {
            if (mapping.getKind() == 1) {
                log(encodedStrings[12] + mapping.getSource() + encodedStrings[10] + mapping.getTarget());
                if (!z) break logged;
            }
            log(encodedStrings[11] + mapping.getSource() + encodedStrings[10] + mapping.getTarget());
        }

        TransferEventListener[] handlers = listeners.getListeners(TransferEventListener.class);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].handleTransferred(mapping);
            if (z) break;
        }
    }

    public synchronized void fireTransfer(ListingEntry entry) {
        boolean z = stopEarly;

        logged: {
            if (entry.getMode() == 0) {
                log(encodedStrings[9] + entry.getName() + encodedStrings[4] + entry.getModified() + encodedStrings[7] + entry.getGroup() + encodedStrings[5] + entry.getOwner());
                if (!z) break logged;
            }
            log(encodedStrings[8] + entry.getName() + encodedStrings[4] + entry.getModified() + encodedStrings[7] + entry.getOwner() + encodedStrings[6] + entry.getGroup());
        }

        TransferEventListener[] handlers = listeners.getListeners(TransferEventListener.class);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].handleProgress(entry);
            if (z) break;
        }
    }

    public synchronized void fireStatus(ScrambledString status) {
        boolean z = stopEarly;

        log(encodedStrings[0] + status.getValue());

        TransferEventListener[] handlers = listeners.getListeners(TransferEventListener.class);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].handleError(status);
            if (z) break;
        }
    }

    public synchronized void fireTimer(TimerEvent timer) {
        boolean oldStopEarly = stopEarly;

        int millisPerSecond = 1000;
        int millisPerMinute = millisPerSecond * 60;

        long hours = timer.getElapsedMillis() / (millisPerMinute * 60);
        long minutes = timer.getElapsedMillis() / millisPerMinute - hours * 60;
        long seconds = timer.getElapsedMillis() / millisPerSecond - minutes * 60 - hours * 60 * 60;

        log(encodedStrings[15] + hours + encodedStrings[14] + minutes + encodedStrings[16] + seconds + encodedStrings[17]);

        TransferEventListener[] handlers = listeners.getListeners(TransferEventListener.class);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].handleStarted(timer);
            if (oldStopEarly) break;
        }

        if (Message.counter != 0) stopEarly = !oldStopEarly;
    }

    public void publish(SequenceNumber event) {
        boolean oldStopEarly = stopEarly;

        TransferEventListener[] handlers = listeners.getListeners(TransferEventListener.class);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].handleFinished(event);
            if (oldStopEarly) break;
        }
    }

    public synchronized void log(String msg) {
        if (isEnabled() && output != null) {
            output.print(SimpleDateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis())));
            output.print(" ");
            output.println(msg);
        }
    }

    public void setActive(boolean a) {
        active = a;
    }

    public boolean isActive() {
        return active;
    }

    public void setPrefix(String pre) {
        prefix = pre;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setSuffix(String suf) {
        suffix = suf;
    }

    public String getSuffix() {
        return suffix;
    }

    // ftpapplet.TransferTask's names, in the order the command line's TransferTask sets the same values.
    public void setFileMask(String pre) {
        setPrefix(pre);
    }

    public void setFilter(String suf) {
        setSuffix(suf);
    }

    // TransferThread deletes the target's extras when this flag (setVerbose) is on.
    public void setDeleteEnabled(boolean delete) {
        setVerbose(delete);
    }

    public void setEnabled(boolean e) {
        enabled = e;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOutput(PrintStream out) {
        output = out;
    }

    public PrintStream getOutput() {
        return output;
    }

    public void setTimestamped(boolean time) {
        timestamped = time;
    }

    public boolean isTimestamped() {
        return timestamped;
    }

    public void setVerbose(boolean v) {
        verbose = v;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setThreshold(int t) {
        threshold = t;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setName(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }

    public void setFormat(int f) {

        if (f != 2 && f != 1 && f != 0)
            throw new InternalException(encodedStrings[18] + f + encodedStrings[2], null);

        format = f;
    }

    public int getFormat() {
        return format;
    }

    public void setDepth(int d) {
        if (d > 0 && d < 11) {
            depth = d;
            boolean z = stopEarly;
            if (!z) return;
        }
        throw new InternalException(encodedStrings[13] + d + encodedStrings[2], null);
    }

    public int getDepth() {
        return depth;
    }

    public void setBuffering(int m) {
        if (m != 1 && m != 0 && m != 2)
            throw new InternalException(encodedStrings[1] + m + encodedStrings[2], null);

        buffering = m;
    }

    public int getBuffering() {
        return buffering;
    }

    public void stop() {
        if (queue != null) queue.interrupt();
    }

    public void addListener(TransferEventListener tel) {
        listeners.add(TransferEventListener.class, tel);
    }

    public void removeListener(TransferEventListener tel) {
        listeners.remove(TransferEventListener.class, tel);
    }

    private static char[] encodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 81;
        return chars;
    }

    // XOR-decodes an obfuscated string constant in place.
    private static String decodeString(char[] a) {
        for (int i = 0, length = a.length; i < length; i++) a[i] ^= switch (i % 5) {
            case 0 -> 'P';
            case 1 -> 31;
            case 2 -> 'w';
            case 3 -> 29;
            default -> 'Q';
        };
        return new String(a).intern();
    }

}
