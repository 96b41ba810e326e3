/*
 * Runs the connect sequence for the current session on its own thread. The constructor takes a
 * snapshot of the settings, and connect() checks them, can ask the user for a key path, and
 * verifies access. On success it adjusts controller state and drives a directory listing between
 * prepareListing and finishListing. run() prints any exception that escapes connect(), and the
 * thread then ends.
 */
package com.elrorio.ftpapplet;

public class ConnectionThread
        extends Thread {

    private FtpAppletController context;
    private String startMode;
    private String startPath;
    private String localDir;

    private ConfigSettings config;
    private ConnectionSettings site;
    private boolean cancelled = false;
    private static final String[] strings = new String[] {
        decodeString(toKeyChars("")),
        decodeString(toKeyChars("")),
        decodeString(toKeyChars("")),
        decodeString(toKeyChars("")),
        decodeString(toKeyChars("")),
        decodeString(toKeyChars(""))
    };

    /**
     * Values are read once here, so later settings changes do not affect this run; localDir comes
     * from the config's key alias.
     */
    public ConnectionThread(FtpAppletController ctrls) {
        context = ctrls;
        site = context.getSessionSettings();

        config = context.getConfigSettings();

        startMode = config.getServerName();
        startPath = site.getRemarks();
        localDir  = config.getKeyAlias();
    }

    /**
     * Runs the connection operation.
     */
    public void run() {
        try {
            connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  Perform connection operation.
     *
     *@exception  Exception  Thrown on any exception
     */
    public void connect()
            throws Exception {

        // If host, password or key file is missing, the controller is told and nothing else
        // happens.
        if (site.getHost() == null
                || site.getPassword() == null || site.getKeyFile() == null) {
            context.handleIncompleteSettings();
            return;
        }
        
        String assemblyPath = site.getKeyFile();
        // With auto-detect on, the user picks a path in a PasswordDialog; if nothing is selected
        // the connect ends, and a chosen path is written back to the session settings.
        if (site.isAutoDetect()) {
            PasswordDialog dialog = new PasswordDialog(context, true);
            dialog.setVisible(true);
            SelectionState selectionState = dialog.getResult();
            if (!selectionState.isSelected()) {
                return;
            }
            assemblyPath = selectionState.getPath();
            context.getSessionSettings().setKeyFile(assemblyPath);
        }

        LabeledFlag cloudStatus = context.verifyAccess(context.getAccessProvider(), assemblyPath);
        // The rest runs only when the access check's flag is set; its label is stored in
        // ValueHolder.
        if (cloudStatus.isFlag()) {
            ValueHolder.setValue(cloudStatus.getLabel());

            // A start mode equal to strings[3], ignoring case, starts paused; any other value,
            // including null, resumes.
            if (startMode != null && startMode.equalsIgnoreCase(strings[3])) {
                context.pauseTransfer();
                context.setPauseState(true);
            } else {
                context.resumeTransfer();
                context.setResumeState(true);
            }

            String protocolType = site.getProtocol();
            // Four exact protocol values, and any protocol containing strings[1], turn the
            // protocol options off.
            if (protocolType.equals(strings[4]) ||
                    protocolType.equals(strings[5]) ||
                    protocolType.equals(strings[0]) ||
                    protocolType.equals(strings[2]) ||
                    protocolType.contains(strings[1])) {
                context.setProtocolOptionsEnabled(false);
            } else {
                context.setProtocolOptionsEnabled(true);
            }

            if (localDir != null && localDir.length() > 0) {

                try {
                    context.getTransfer().makeDirRecursive(localDir);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    config.setKeyAlias(null);
                    context.applyConfigSettings(config);
                }
            }
            context.prepareListing();
            // With a start path, the directory change handles the listing; otherwise this thread
            // polls every 100 ms until the listing thread stops, so finishListing runs after it.
            if (startPath != null && startPath.length() > 0) {
                context.changeDirectory(startPath);
            } else {
                // wait until the directory listing has finished
                DirectoryListThread dirList = context.isRunning();
                while (dirList.isRunning()) {
                    Thread.sleep(100);
                }
            }

            context.finishListing();
        }
    }

    private static char[] toKeyChars(String str) {
        int n;

        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            n = 0;
            arr[n] = (char)(arr[n] ^ 89);
        }
        return arr;
    }

    /**
     * Each char is XORed in place with the constant the switch picks for its index modulo 5, and
     * the String is interned; toKeyChars first flips only a lone single character.
     */
    private static String decodeString(char[] arr) {
        for (int n2 = 0; n2 < arr.length; n2++) {
            int n3;

            switch (n2 % 5) {
                case 0: {
                    n3 = 60;
                    break;
                }
                case 1: {
                    n3 = 28;
                    break;
                }
                case 2: {
                    n3 = 26;
                    break;
                }
                case 3: {
                    n3 = 23;
                    break;
                }
                default: {
                    n3 = 89;
                }
            }
            arr[n2] = (char)(arr[n2] ^ n3);
        }
        return new String(arr).intern();
    }

}
