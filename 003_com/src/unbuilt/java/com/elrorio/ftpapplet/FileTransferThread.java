/*
 * Uploads a list of local files on a background thread while the client's controls are locked,
 * then restores the interface and reports the outcome. The caller passes in a file manager, the
 * client and a vector of files. run uploads them in order and stops early if the client reports it
 * is busy. Whatever happens, the finally block re-enables the controls and then shows an error
 * window, shows a message and refreshes, or just refreshes.
 */
package com.elrorio.ftpapplet;

import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FileManager;
import com.elrorio.feed.parse.FtpIOException;
import java.io.File;
import java.util.Vector;

public class FileTransferThread
        extends Thread {
    private FileManager transfer;
    private FtpClient applet;
    /**
     * Elements are cast to File in run, so an element of any other type ends the batch through the
     * generic catch.
     */
    private Vector files;
    private static String[] strings = {"".intern(), "".intern()};

    public FileTransferThread(FileManager transfer, FtpClient applet, Vector files) {
        this.transfer = transfer;
        this.applet = applet;
        this.files = files;
    }

    public void run() {
        boolean debug = FtpClient.DEBUG;
        boolean errorOccurred = false;
        boolean disconnected = false;
        try {
            applet.disableTransferControls();
            applet.disableControls();
            for (int i = 0; debug || (i < files.size()); i++) {
                // Checked before each file, so a busy client stops the batch between uploads, not
                // in the middle of one.
                if (!debug && applet.isBusy()) {
                    break;
                }
                Object object = debug ? applet : files.elementAt(i);
                File file = (File) object;
                transfer.uploadFile(file);
            }
        } catch (FtpIOException ftpIO) {
            ftpIO.printStackTrace();
            errorOccurred = true;
            disconnected = true;
        } catch (ConnectionException ce) {
            ce.printStackTrace();
            errorOccurred = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorOccurred = true;
        } finally {
            applet.finishTransfer();
            applet.resetAfterError();
            applet.setUploadEnabled(true);
            applet.setSiteEnabled(true);
            applet.setDeleteLocalEnabled(true);
            if (!debug) {
                if (errorOccurred) {
                    if (disconnected) {
                        applet.showErrorWindow();
                        return;
                    }
                    // A connection error or any other failure leaves the session usable, so the
                    // user gets a message and the listing is still refreshed.
                    applet.showMessage(applet.getParameter(strings[1]), applet.getParameter(strings[0]));
                    applet.initButtons();
                    applet.refreshRemoteListing();
                    return;
                }
                applet.initButtons();
            }
            applet.refreshRemoteListing();
        }
    }
}
