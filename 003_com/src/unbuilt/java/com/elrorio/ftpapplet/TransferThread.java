/*
 * Runs the connection steps on a separate thread once ConnectionDialog's OK has saved settings. It
 * first checks that host, username and password are set, then connects through the client, picks
 * local or remote browsing, opens a stored file once, and then changes to a stored directory or
 * refreshes the listing. The constructor copies three settings values into fields, while run reads
 * host, user and password from settings when it runs. The static strings field, compared against
 * in run, is set during class initialization, before any instance exists.
 */
package com.elrorio.ftpapplet;

public class TransferThread extends Thread {
    private FtpClient client;

    private String host;
    private String directory;
    private String fileName;

    private ConnectionSettings settings;

    public TransferThread(FtpClient client) {
        this.client = client;

        this.settings = client.getSettings();

        // The field host holds settings.getDirectory(), directory holds getProtocol() and fileName
        // holds getProxyPassword(); they are read once, when the thread is created.
        host = settings.getDirectory();
        directory = settings.getProtocol();
        fileName = settings.getProxyPassword();
    }

    public void run() {

        // If any credential is missing, no connection is tried and the welcome view is shown.
        if(settings.getHost() == null
                || settings.getUsername() == null
                || settings.getPassword() == null) {
            client.showWelcome();
            return;
        }

        // A false return from connect ends the thread without further steps.
        if(client.connect()) {

            if(host == null) {
                client.enableBrowsing();
            } else {
                // The null check above keeps this call safe from a null host; a case-insensitive
                // match chooses local browsing, and any other value chooses remote browsing.
                if(host.equalsIgnoreCase(strings)) {
                    client.enableLocalBrowsing();
                } else {
                    client.enableBrowsing();
                }
            }

            if(fileName != null) {
                try {
                    // Any exception from open is swallowed; finally clears the stored value and
                    // saves, so it is not opened again on a later run, whether open succeeded or
                    // failed.
                    client.browser.open(fileName);
                } catch(Exception e) {
                    // ignored, the stored value is cleared below
                } finally {
                    settings.setProxyPassword(null);
                    client.saveSettings(settings);
                }
            }

            // Runs after the open step: a stored directory is changed into, otherwise the remote
            // listing is just refreshed.
            if(directory != null) {
                client.changeDirectory(directory);
            } else {
                client.refreshRemoteListing();
            }

        }
    }

    private static String strings;

    static {
        // Uses the same position-modulo-5 XOR as ConnectionDialog.decode, but with a different set
        // of five keys, and interns the single result.
        char[] chars = "".toCharArray();
        for (int i = 0, k; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    k = 0x78;
                    break;
                case 1:
                    k = 0x58;
                    break;
                case 2:
                    k = 0x25;
                    break;
                case 3:
                    k = 0x3C;
                    break;
                default:
                    k = 0x03;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        strings = new String(chars).intern();
    }
}
