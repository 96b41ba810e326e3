package com.elrorio.ftpapplet;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The FTP client's debug stream: every line printed goes to the session log of the panel.
 */
public class ClientOutputStream extends PrintStream {
    private final FtpAppletPanel panel;

    public ClientOutputStream(FtpAppletPanel panel, OutputStream out) {
        super(out);
        this.panel = panel;
    }

    public void println(String line) {
        panel.addLogLine(line);
    }

    public void println(Object line) {
        panel.addLogLine(String.valueOf(line));
    }
}
