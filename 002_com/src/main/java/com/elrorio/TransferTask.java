/*
 * Runnable that configures and starts a transfer from ConnectionSettings, then runs an external
 * command. Buffering and security mode are chosen by matching settings strings against the strings
 * table. Success runs getCommand(), while any exception runs getHelper() instead; both get an
 * environment from buildReport that includes two counters updated by synchronized listener
 * callbacks.
 */
package com.elrorio;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.ConnectionSettings;

import java.io.File;
import java.io.PrintStream;

public class TransferTask implements Runnable, TransferEventListener {

    private FileTransfer context;
    private CommandLine settings;
    /**
     * Incremented once per handleError call.
     */
    private int completedCount = 0;
    /**
     * Incremented once per handleTransferred call.
     */
    private int progressCount = 0;

    /**
     * Filled once at class load, each entry passing through toXorChars then decodeXor; entries are
     * picked by index, not in table order.
     */
    private static final String[] strings = new String[]{
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars("")),
            decodeXor(toXorChars(""))
    };

    public TransferTask(CommandLine cmd, FileTransfer file) {
        settings = cmd;
        context = file;
    }

    @Override
    public void run() {
        // Fetched before the try so that the catch block can still build the report.
        ConnectionSettings info = settings.getSettings();

        try {
            // This object is registered before the transfer starts, so reported events reach the
            // counters.
            Logger2 worker = new Logger2();
            worker.addListener(this);
            worker.setPrefix(info.getShortcut());
            worker.setSuffix(info.getAlias());
            worker.setTimestamped(info.isCaseSensitive());
            worker.setVerbose(info.isReadOnly());

            // A null name makes equals throw into the catch below; with no match, buffering keeps
            // Logger2's own setting.
            String targetName = info.getTargetName();

            if (targetName.equals(strings[8])) {
                worker.setBuffering(0);
            } else if (targetName.equals(strings[10])) {
                worker.setBuffering(1);
            } else if (targetName.equals(strings[3])) {
                worker.setBuffering(2);
            }

            ConnectionProfile notifier = new ConnectionProfile(context);
            notifier.setAccount(info.getTargetPath());

            // The first matching entry picks a mode from 0 to 6; an unmatched protocol leaves the
            // mode unset here.
            String protocol = info.getProtocol();

            if (protocol.equals(strings[11])) {
                notifier.setSecurityMode(3);
            } else if (protocol.equals(strings[4])) {
                notifier.setSecurityMode(0);
            } else if (protocol.equals(strings[9])) {
                notifier.setSecurityMode(2);
            } else if (protocol.equals(strings[5])) {
                notifier.setSecurityMode(1);
            } else if (protocol.equals(strings[6])) {
                notifier.setSecurityMode(4);
            } else if (protocol.equals(strings[7])) {
                notifier.setSecurityMode(5);
            } else if (protocol.equals(strings[1])) {
                notifier.setSecurityMode(6);
            }

            PrintStream l = settings.getLog();

            if (l != null) {
                worker.setEnabled(true);
                worker.setOutput(l);
                notifier.createTransfer().setDebug(true);
                notifier.createTransfer().setDebugStream(l);
            }

            // Note that startFile and startCallback take the profile and the File in opposite
            // order.
            if (info.getSourceName().equals(strings[2])) {
                worker.startFile(new File(info.getSourcePath()), notifier);
            } else {
                worker.startCallback(notifier, new File(info.getSourcePath()));
            }

            String[] command = settings.getCommand();

            if (command != null) {
                String[] environment = buildReport(info);
                runCommand(command, environment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String[] command = settings.getHelper();

            if (command != null) {
                String[] environment = buildReport(info);
                runCommand(command, environment);
            }
        }
    }

    /**
     * Each entry is a strings prefix followed by a value; a null value becomes the text null.
     */
    private String[] buildReport(ConnectionSettings info) {
        return new String[]{
                strings[20] + info.getHost(),
                strings[13] + info.getPassword(),
                strings[15] + info.getProtocol(),
                strings[22] + String.valueOf(info.getPort()),
                strings[18] + String.valueOf(info.getSourcePath()),
                strings[21] + String.valueOf(info.getTargetPath()),
                strings[25] + info.getSourceName(),
                strings[12] + info.getTargetName(),
                strings[14] + String.valueOf(info.isCaseSensitive()),
                strings[16] + String.valueOf(info.isReadOnly()),
                strings[24] + info.getShortcut(),
                strings[24] + info.getShortcut(),
                strings[23] + info.getAlias(),
                strings[17] + String.valueOf(progressCount),
                strings[19] + String.valueOf(completedCount)
        };
    }

    /**
     * A non-null environment replaces the inherited one. The call blocks until the process ends,
     * prints a message on a non-zero exit and swallows every exception.
     */
    private void runCommand(String[] command, String[] environment) {
        try {
            Process process = Runtime.getRuntime().exec(command, environment);
            process.waitFor();

            if (process.exitValue() != 0) {
                System.out.format(strings[0], command[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status, progress, start and finish events are accepted and ignored.
     */
    @Override
    public void handleStatus(NameValue st) {
    }

    @Override
    public synchronized void handleProgress(ListingEntry pt) {
    }

    /**
     * Synchronized so that concurrent callbacks cannot lose an increment.
     */
    @Override
    public synchronized void handleTransferred(FileMapping ft) {
        progressCount++;
    }

    @Override
    public synchronized void handleError(ScrambledString st) {
        completedCount++;
    }

    @Override
    public void handleStarted(TimerEvent te) {
    }

    @Override
    public void handleFinished(SequenceNumber se) {
    }

    /**
     * A one-character value gets one extra XOR; any other value passes through unchanged as a char
     * array.
     */
    private static char[] toXorChars(final String value) {
        char[] chars = value.toCharArray();

        if (chars.length == 1) {

            chars[0] = (char) (chars[0] ^ '\'');
        }

        return chars;
    }

    /**
     * The key repeats every five characters, and interning makes equal results share one instance.
     */
    private static String decodeXor(final char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) (chars[i] ^ switch (i % 5) {
                case 1 -> 'U';
                case 2 -> '\t';
                case 3 -> '9';
                case 0 -> '\026';
                default -> '\'';
            });
        }

        return new String(chars).intern();
    }
}
