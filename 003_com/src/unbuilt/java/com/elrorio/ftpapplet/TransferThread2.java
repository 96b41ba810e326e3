/*
 * Works through queued TransferItem entries on a background thread with the transfer and general
 * controls disabled. Delete items go to deleteDirectory, file items are only queued in the app
 * under a prefixed name, and the rest are downloaded. A finally block always clears transfers,
 * restores the buttons, refreshes the local listing and then reports any failure.
 */
package com.elrorio.ftpapplet;

import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
import com.elrorio.feed.parse.FileManager;
import java.util.Vector;

/**
 * Thread that processes the queued transfer items with a FileManager and restores the controls afterwards
 */
public class TransferThread2 extends Thread {
	private FileManager transferor;
	private FtpClient app;
	private Vector items;
	private static String[] messages;
	public TransferThread2(FileManager transferor,FtpClient app,Vector items) {
		this.transferor = transferor;
		this.app = app;
		this.items = items;
	}
	public void run() {
		boolean error = false;
		boolean permissionError = false;
		try {
			app.disableTransferControls();
			app.disableControls();
			for (int count = 0; count < items.size(); count++) {
				// The busy check runs before every item, including the first, so a busy app
				// processes nothing but still gets the cleanup below.
				if (app.isBusy()) {
					break;
				}
				TransferItem item = (TransferItem)items.elementAt(count);
				if (item.isDelete()) {
					transferor.deleteDirectory(item.getName());
				} else if (item.isFile()) {
					app.addQueuedName(new StringBuffer(messages[0]).append(item.getName()).toString());
				} else {
					transferor.downloadFile(item.getName());
				}
			}
		} catch (FtpIOException e) {
			error = true;
			permissionError = true;
		} catch (ConnectionException e) {
			error = true;
		} finally {
			app.clearTransfers();
			app.resetButtons();
			app.setDeleteEnabled(true);
			app.setCancelEnabled(true);
			app.setPasteEnabled(true);
			app.refreshLocalListing();
			if (error) {
				if (permissionError) app.showErrorWindow();
				else app.showDialog(app.getParameter(messages[2]),app.getParameter(messages[1]));
			}
		}
	}
	static {
		String[] strings = new String[3];
		strings[0] = "".intern();
		strings[1] = "".intern();
		strings[2] = "".intern();
		messages = strings;
	}
}
