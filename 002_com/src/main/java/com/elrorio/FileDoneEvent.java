/*
 * Event pairing a source with a File; dispatchTo hands the event to a listener's onEvent and skips
 * the call for a null listener.
 */
package com.elrorio;

import java.io.File;
import java.util.EventObject;

public class FileDoneEvent extends EventObject {
	private static final long serialVersionUID = -2519273170492992626L;

	private File file;

	public FileDoneEvent(Object source, File file) {
		super(source);
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public void dispatchTo(ArchiveListener listener) {
		if (listener != null) {
			listener.onEvent(this);
		}
	}
}
