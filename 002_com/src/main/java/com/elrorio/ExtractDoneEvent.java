/*
 * Event that carries a File alongside its source object; dispatch passes the event to an
 * ArchiveListener's onEvent and does nothing when the listener is null.
 */
package com.elrorio;

import java.io.File;
import java.util.EventObject;

public class ExtractDoneEvent extends EventObject {
    private static final long serialVersionUID = -2669016231815638504L;
    private File file;

    public ExtractDoneEvent(Object source, File file) {
        super(source);
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void dispatch(ArchiveListener al) {
        if (al != null) {
            al.onEvent(this);
        }
    }
}
