package com.elrorio.ftpapplet;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class LogTextStream extends PrintStream implements Runnable {

    protected Queue<String> queue = new ConcurrentLinkedQueue();
    private StringBuilder buffer = new StringBuilder();
    protected JTextArea textArea;
    protected boolean autoScroll;
    private static final String ENCODING = xorDecode(toXorChars(""));

    public LogTextStream(JTextArea textArea, boolean autoScroll) {
        super(new com.elrorio.ByteArrayBuilder2(), true);
        this.autoScroll = autoScroll;
        this.textArea = textArea;

    }

    public LogTextStream() {
        super(new com.elrorio.ByteArrayBuilder2(), true);
    }

    public void write(int b) {
        super.write(b);
        scheduleFlush();
    }

    public void write(byte[] buffer, int off, int len) {
        super.write(buffer, off, len);
        scheduleFlush();
    }

    public void println() {
        super.println();
        scheduleFlush();
    }

    public void print(boolean b) {
        super.print(b);
        scheduleFlush();
    }

    public void print(char c) {
        super.print(c);
        scheduleFlush();
    }

    public void print(int i) {
        super.print(i);
        scheduleFlush();
    }

    public void print(long l) {
        super.print(l);
        scheduleFlush();
    }

    public void print(float f) {
        super.print(f);
        scheduleFlush();
    }

    public void print(double d) {
        super.print(d);
        scheduleFlush();
    }

    public void print(char[] s) {
        super.print(s);
        scheduleFlush();
    }

    public void print(String s) {
        super.print(s);
        scheduleFlush();
    }

    public void print(Object obj) {
        super.print(obj);
        scheduleFlush();
    }

    public void println(boolean b) {
        super.println(b);
        scheduleFlush();
    }

    public void println(char c) {
        super.println(c);
        scheduleFlush();
    }

    public void println(int i) {
        super.println(i);
        scheduleFlush();
    }

    public void println(long l) {
        super.println(l);
        scheduleFlush();
    }

    public void println(float f) {
        super.println(f);
        scheduleFlush();
    }

    public void println(double d) {
        super.println(d);
        scheduleFlush();
    }

    public void println(char[] s) {
        super.println(s);
        scheduleFlush();
    }

    public void println(String s) {
        super.println(s);
        scheduleFlush();
    }

    public void println(Object s) {
        super.println(s);
        scheduleFlush();
    }

    public void close() {
        buffer.delete(0, buffer.length());
        queue.clear();
        super.close();
    }

    public void flushTo(JTextArea area) {
        textArea = area;
        String s = buffer.toString();
        if (s.length() != 0) {
            area.append(s);
        }
    }

    public void run() {

        drainPending();

        if (autoScroll) {
            flushTo(textArea);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    protected void scheduleFlush() {
        String s = takeText();
        queue.offer(s);
        SwingUtilities.invokeLater(this);
    }

    protected String takeText() {
        com.elrorio.ByteArrayBuilder2 stream = (com.elrorio.ByteArrayBuilder2) out;
        byte[] bytes = stream.getBuffer();
        int count = stream.getCount();
        try {
            return new String(bytes, 0, count, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, 0, count);
        } finally {
            stream.reset();
        }
    }

    protected void drainPending() {
        boolean autoScrollEnabled = TransferItem.enabled;
        if (autoScroll) {
            buffer = new StringBuilder();
        }
        String s = null;
        while ((s = queue.poll()) != null) {
            buffer.append(s);
            if (autoScrollEnabled) {
                break;
            }
        }
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int xor = 0x19;
            chars[0] = (char) (chars[0] ^ xor);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 85);
                    break;
                case 1:
                    c = (char) (c ^ 102);
                    break;
                case 2:
                    c = (char) (c ^ 2);
                    break;
                case 3:
                    c = (char) (c ^ 107);
                    break;
                default:
                    c = (char) (c ^ 25);
            }
            chars[i] = c;
        }
        return new String(chars).intern();
    }
}
