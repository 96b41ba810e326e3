/*
 * Uploads a list of local files on its own thread through a FileManager while the session's menus
 * are disabled. Files go up in list order, and the first exception ends the loop and leaves later
 * files unsent. Whatever happens, the finally block closes the progress dialog and restores menus
 * and buttons. It then reports the result: a transfer error for FtpIOException, a message plus a
 * remote refresh for other failures, or just the refresh on success.
 */
package com.elrorio.ftpapplet;

import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
import com.elrorio.feed.parse.FileManager;
import java.io.File;
import java.util.Vector;

public class FileTransferThread extends Thread {
    private FileManager fileProcessor;
    private FtpAppletPanel session;
    private Vector files;

    // strings are stored XOR-masked with a five-value key
    private static final int[] KEY = {120, 126, 110, 61, 35};
    private static String[] strings = {decode(""), decode("")};

    public FileTransferThread(FileManager fileProcessor, FtpAppletPanel session, Vector files) {
        this.fileProcessor = fileProcessor;
        this.session = session;
        this.files = files;
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ KEY[i % 5]);
        }
        return new String(chars).intern();
    }

    public void run() {
        boolean error = false;
        boolean ioException = false;
        try {
            // Menus are disabled before the first upload; only the finally block below turns them
            // back on.
            session.disableLocalMenus();
            session.disableAllMenus();
            for (int i = 0; i < files.size(); i++) {
                // leave the loop once the session flag is set
                if (session.isConnected()) {
                    break;
                }
                File file = (File)files.elementAt(i);
                // The next file is taken only after this call returns, so uploads never overlap.
                fileProcessor.uploadFile(file);
            }
        } catch (FtpIOException e) {
            e.printStackTrace();
            error = true;
            ioException = true;
        } catch (ConnectionException e) {
            e.printStackTrace();
            error = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        } finally {
            session.closeProgressDialog();
            session.resetAllMenus();
            session.setConnectButtonEnabled(true);
            session.setRenameEnabled(true);
            session.setMoveEnabled(true);
            if (error) {
                // After an FtpIOException only the error is shown; updateMenusConnected and
                // refreshRemoteAsync are not called on this path.
                if (ioException) {
                    session.showTransferError();
                }
                else {
                    // Other failures show a message built from two message keys in the decoded
                    // table, then refresh the remote view as on success.
                    session.showMessage(session.getMessage(strings[0]), session.getMessage(strings[1]));
                    session.updateMenusConnected();
                    session.refreshRemoteAsync();
                }
            }
            else {
                session.updateMenusConnected();
                session.refreshRemoteAsync();
            }
        }
    }

}
