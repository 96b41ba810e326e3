package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.elrorio.ConnectionProfile;
import com.elrorio.FileMapping;
import com.elrorio.ListingEntry;
import com.elrorio.Logger2;
import com.elrorio.NameValue;
import com.elrorio.ScrambledString;
import com.elrorio.SequenceNumber;
import com.elrorio.TimerEvent;
import com.elrorio.TransferEventListener;

public class TransferTask implements Runnable, TransferEventListener,
        ActionListener {

    public static final String UPLOAD_MODE;

    public static final String DOWNLOAD_MODE;

    public static final String SYNC_MODE;

    public static final String OPTION_FIRST;

    public static final String OPTION_SECOND;

    public static final String OPTION_THIRD;

    FtpAppletController app;

    private ConnectionSettings settings;

    private Logger2 client = null;

    private int progressCount = 0;

    private int successCount = 0;

    private int failureCount = 0;

    private File logFile = null;

    private PrintStream logStream = null;

    private boolean started = false;

    private TransferExecutor connection;

    private static final String[] strings;

    public TransferTask(FtpAppletController app) {
        this.app = app;
        this.settings = app.getConnectionSettings();
        this.connection = app.getConsole().getQueue();
    }
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 15;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 6; break;
                case 1: mask = 90; break;
                case 2: mask = 57; break;
                case 3: mask = 65; break;
                default: mask = 15; break;
            }
            chars[i] ^= mask;
        }

        return new String(chars).intern();
    }
    @Override
    public void run() {
        app.startProgress();
        try {
            transfer();
        } catch (Exception ex) {
            ex.printStackTrace();
            app.removeCancelListener(this);
            app.stopProgress();

            Throwable cause = ex.getCause();
            String errorMessage = null;

// Prefer the cause's message when there is one
            if (cause == null) {
                errorMessage = ex.getMessage();
            } else {
                errorMessage = cause.getMessage();
            }
            if (errorMessage == null || errorMessage.trim().isEmpty()) {
                errorMessage = app.getMessage(strings[1]);
            }
            if (errorMessage.contains(strings[0])) {
                JOptionPane.showMessageDialog(app.getContainer(),
                        app.getMessage(strings[4]),
                        app.getMessage(strings[2]),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            JOptionPane.showMessageDialog(app.getContainer(), errorMessage,
                    app.getMessage(strings[3]),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    private void transfer() throws Exception {
        client = new Logger2();
        client.addListener(this);
        client.addListener(connection);
        client.setFileMask(settings.getFileMask());
        client.setFilter(settings.getFilterMask());
        client.setFilter(settings.getFilterOption());
        client.setDeleteEnabled(settings.isDeleteEnabled());

        String choice = settings.getTransferOption();
        if (choice.equals(OPTION_FIRST)) {
            client.setBuffering(0);
        } else if (choice.equals(OPTION_SECOND)) {
            client.setBuffering(1);
        } else if (choice.equals(OPTION_THIRD)) {
            client.setBuffering(2);
        }

// if logging is currently enabled, we will create the log file and
// set the logger instance to enabled
        boolean logging = settings.isLoggingEnabled();
        if (logging) {
            client.setEnabled(true);
            String path = settings.getLogFilePath();
            try {
                if (path != null && !path.trim().isEmpty()) {
                    logFile = new File(path);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (logFile == null) {
                    logFile = File.createTempFile(
                            strings[17], strings[21]);
                    logFile.deleteOnExit();
                }
            }
            logStream = new PrintStream(new BufferedOutputStream(
                    new FileOutputStream(logFile)));
            client.setOutput(logStream);
            app.getConsole().appendLog(
                    strings[14]
                            + logFile.getPath() + strings[20]);
        }

        ConnectionProfile connectionProfile = new ConnectionProfile(
                app.getTransferClient());
        connectionProfile.setRemoteDirectory(settings.getRemoteDirectory());
        connectionProfile.setProfileName(settings.getProfileName());

        if (logStream != null) {
            connectionProfile.getLog().setEnabled(true);
            connectionProfile.getLog().setOutput(logStream);
        } else {
            connectionProfile.getLog().setEnabled(false);
        }

        String connType = settings.getProtocolName();
        if (connType.equals(strings[19])) {
            connectionProfile.setProtocol(3);
        } else if (connType.equals(strings[16])) {
            connectionProfile.setProtocol(0);
        } else if (connType.equals(strings[11])) {
            connectionProfile.setProtocol(2);
        } else if (connType.equals(strings[13])) {
            connectionProfile.setProtocol(1);
        } else if (connType.equals(strings[12])) {
            connectionProfile.setProtocol(4);
        } else if (connType.equals(strings[15])) {
            connectionProfile.setProtocol(5);
        } else if (connType.equals(strings[18]))
            connectionProfile.setProtocol(6);
        if (settings.getTransferMode().equals(UPLOAD_MODE)) {
            started = true;
            client.startFile(new File(settings.getLocalDirectory()), connectionProfile);
        } else if (settings.getTransferMode().equals(DOWNLOAD_MODE)) {
            started = true;
            client.startCallback(connectionProfile, new File(settings.getLocalDirectory()));
        } else {
            client.startFile(new File(settings.getLocalDirectory()), connectionProfile);
            started = true;
            client.startCallback(connectionProfile, new File(settings.getLocalDirectory()));
        }

        if (logging) {
            app.getConsole().showLogFile(logFile);
        }
    }

    @Override
    public void handleStatus(NameValue status) {
        app.updateStatus();
    }

    @Override
    public synchronized void handleProgress(ListingEntry progress) {
        app.stopProgress();
    }

    @Override
    public synchronized void handleTransferred(FileMapping event) {
        final int TRANSFER_COMPLETED = 0;
        if (event.getKind() == TRANSFER_COMPLETED) {
            successCount++;
        } else {
            failureCount++;
        }
        app.startProgress();
    }

    @Override
    public synchronized void handleError(ScrambledString error) {
        progressCount++;
    }

    @Override
    public void handleStarted(TimerEvent e) {
        if (!started)
            return;
        app.stopProgress();
        app.removeCancelListener(this);
        // build user message
        String message;
        if (app.getConnectionSettings().isDeleteEnabled()) {
            message = app.formatMessage(strings[9], new Object[]{successCount + failureCount, progressCount});
        } else if (settings.getTransferMode().equals(SYNC_MODE)) {
            message = app.formatMessage(strings[7], new Object[]{successCount, failureCount});
        } else {
            message = app.formatMessage(strings[8], new Object[]{successCount + failureCount});
        }
        if (failureCount > 0 || (progressCount > 0 && settings.getTransferMode().equals(
                DOWNLOAD_MODE))) {
            app.refreshLocalDirectory(new File(settings.getLocalDirectory()));
        }
        if (successCount > 0 || (progressCount > 0 && settings.getTransferMode().equals(
                UPLOAD_MODE))) {
            message = message + strings[10]
                    + app.getMessage(strings[5]);
            int response = JOptionPane.showConfirmDialog(app.getContainer(),
                    message, app.getMessage(strings[6]),
                    JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (response == JOptionPane.YES_OPTION) {
                app.getConnectionSettings().setLocalDirectory(settings.getLocalDirectory());
                app.getConnectionSettings().setRemoteDirectory(settings.getRemoteDirectory());
                app.getConnectionSettings().setSyncEnabled(false);
                app.resetConnection();
                new ConnectionThread(app).start();
            }
            return;
        }

        JOptionPane.showMessageDialog(app.getContainer(), message, app
                .getMessage(strings[6]), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void handleFinished(SequenceNumber end) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        client.stop();
        SwingUtilities.invokeLater(new ShutdownTask(this));
    }

    static {
        String[] tmpTaskStrings = new String[22];
        UPLOAD_MODE = xorDecode(toXorChars(""));
        DOWNLOAD_MODE = xorDecode(toXorChars(""));
 		OPTION_FIRST = xorDecode(toXorChars(""));
 		SYNC_MODE = xorDecode(toXorChars(""));
 		OPTION_SECOND = xorDecode(toXorChars(""));
 		OPTION_THIRD = xorDecode(toXorChars(""));
 		tmpTaskStrings[0] = xorDecode(toXorChars(""));
 		tmpTaskStrings[1] = xorDecode(toXorChars(""));
 		tmpTaskStrings[2] = xorDecode(toXorChars(""));
 		tmpTaskStrings[3] = xorDecode(toXorChars(""));
 		tmpTaskStrings[4] = xorDecode(toXorChars(""));
 		tmpTaskStrings[5] = xorDecode(toXorChars(""));
 		tmpTaskStrings[6] = xorDecode(toXorChars(""));
 		tmpTaskStrings[7] = xorDecode(toXorChars(""));
 		tmpTaskStrings[8] = xorDecode(toXorChars(""));
 		tmpTaskStrings[9] = xorDecode(toXorChars(""));
 		tmpTaskStrings[10] = xorDecode(toXorChars(""));
 		tmpTaskStrings[11] = xorDecode(toXorChars(""));
 		tmpTaskStrings[12] = xorDecode(toXorChars(""));
 		tmpTaskStrings[13] = xorDecode(toXorChars(""));
 		tmpTaskStrings[14] = xorDecode(toXorChars(""));
 		tmpTaskStrings[15] = xorDecode(toXorChars(""));
 		tmpTaskStrings[16] = xorDecode(toXorChars(""));
 		tmpTaskStrings[17] = xorDecode(toXorChars(""));
 		tmpTaskStrings[18] = xorDecode(toXorChars(""));
 		tmpTaskStrings[19] = xorDecode(toXorChars(""));
 		tmpTaskStrings[20] = xorDecode(toXorChars(""));
 		tmpTaskStrings[21] = xorDecode(toXorChars(""));
 		strings = tmpTaskStrings;
	 }

}
