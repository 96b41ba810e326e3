/*
 * Walks FileItem entries on a background thread with the controls disabled. Directories go to
 * fileManager.createDirectory and other entries to fileManager.setPermissions(name,true), and each
 * success is collected in completed. Afterwards it refreshes the remote listing, re-enables more,
 * and either shows the error window or passes completed back through setEntries and initButtons.
 */
package com.elrorio.ftpapplet;

import ftp.listing.FileItem;
import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
import java.util.Vector;

/**
 * Thread that applies a file operation on the server to each given entry and then updates the display
 */
public class FileOperationThread extends Thread {
	private FtpClient app;
	private Vector entries;
	/**
	 * Holds only entries whose server call returned without an exception.
	 */
	private Vector completed;
	private static String[] messages;
	public FileOperationThread(FtpClient app,Vector entries) {
		this.app = app;
		this.entries = entries;
		completed = new Vector();
	}
	public void run() {
		boolean error = false;
		boolean permissionError = false;
		app.disableControls();
		int mkdirCount = 0;
		int deleteCount = 0;
		for (int count = 0; count < entries.size(); count++) {
			FileItem item = (FileItem)entries.elementAt(count);
			String name = item.getName();
			// entries with this name are skipped
			if (name.equals(messages[2])) continue;
			try {
				if (!item.isDirectory()) {
					app.fileManager.setPermissions(name,true);
					completed.addElement(item);
					deleteCount++;
				} else {
					app.fileManager.createDirectory(name);
					completed.addElement(item);
					mkdirCount++;
				}
			} catch (FtpIOException e) {
				permissionError = true;
				error = true;
				// Unlike a connection failure, this ends the loop, so later entries are never
				// tried.
				break;
			} catch (ConnectionException e) {
				// the remaining entries are still processed
				error = true;
			}
		}
		app.refreshRemoteListing();
		app.setMoreEnabled(true);
		if (error) {
			// On this path completed is neither passed on nor followed by initButtons. With three
			// entries where the second throws FtpIOException, only the first was done and the
			// error window appears; with a ConnectionException instead, the first and third become
			// the entries and a dialog follows.
			if (permissionError) {
				app.showErrorWindow();
				return;
			} else {
				app.setEntries(completed,true);
				app.initButtons();
				app.showDialog(app.getParameter(messages[1]),app.getParameter(messages[0]));
				return;
			}
		} else {
			app.setEntries(completed,true);
			app.initButtons();
			return;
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
