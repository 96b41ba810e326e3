/*
 * Drains the panel's shared message queue on its own thread and forwards the text to the panel's
 * refresh worker in batches. Under the queue's lock it copies and empties the queue, then formats
 * each message outside the lock. Two tagged kinds are replaced by fixed tags and every other
 * message gets a newline. The panel's aborted flag is set while draining and cleared in the
 * finally block, which also flushes any partial batch.
 */
package com.elrorio.ftpapplet;

import java.util.Vector;

class LogWriter extends Thread {
	private FtpAppletPanel applet;

	LogWriter(FtpAppletPanel f1) {
		this.applet = f1;
	}

	public void run() {
		int messageCount = 0;
		Vector messageVector;
		// buffered lines are flushed to the output once this many have accumulated
		final int refreshThreshold = 5;
		StringBuffer messages = new StringBuffer();
		try {
			FtpAppletPanel.setAborted(applet, true);
			// The queue is checked again after each snapshot, so messages added while one is being
			// formatted are handled before the thread ends.
			while (FtpAppletPanel.getCachedVector(applet).size() > 0) {
				// take a snapshot of the pending messages and clear the queue
				synchronized (FtpAppletPanel.getCachedVector(applet)) {
					messageVector = (Vector) FtpAppletPanel
							.getCachedVector(applet).clone();
					FtpAppletPanel.getCachedVector(applet)
							.removeAllElements();
				}
				int u = 0;
				while (u < messageVector.size()) {
					String currMessage = messageVector.elementAt(u)
							.toString();
					// A tagged message contributes only its replacement tag with no newline, yet
					// still counts toward the batch size.
					if (currMessage.startsWith(FtpAppletPanel
							.getSharedTag())) {
						messages.append(FtpAppletPanel.getStatusTag());
					} else if (currMessage.startsWith(FtpAppletPanel
							.getLabelTag())) {
						messages.append(FtpAppletPanel.getHeaderTag());
					} else {
						messages.append(currMessage);
						messages.append(FtpAppletPanel.getNewline());
					}

					messageCount++;
					// Example: seven queued plain messages send five lines here and the last two
					// from the finally block.
					if (messageCount >= refreshThreshold) {
						FtpAppletPanel.getRefreshWorker(applet).append(
								messages.toString());
						messageCount = 0;
						messages.setLength(0);
					}
					u++;
				}
			}
		} catch (Exception e) {
		} finally {
			FtpAppletPanel.setAborted(applet, false);
			if (messages.length() > 0)
				FtpAppletPanel.getRefreshWorker(applet).append(
						messages.toString());
		}
	}
}
