/*
 * Forwards WebDAV progress events to a Timer by scheduling each event's byte count, and keeps the
 * owning WebdavStorage in a package-visible field.
 */
package com.elrorio.inet;

import org.apache.webdav.lib.WebdavListener;
import org.apache.webdav.lib.WebdavProgressEvent;

class WebdavProgressListener implements WebdavListener {

    private final Timer progressSink;
    final WebdavStorage storage;

    private WebdavProgressListener(WebdavStorage storage, Timer progressSink) {
        this.storage = storage;
        this.progressSink = progressSink;
    }

    @Override
    public void progress(WebdavProgressEvent progressEvent) {
        progressSink.schedule(progressEvent.getBytes());
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the private one.
     */
    WebdavProgressListener(WebdavStorage storage, Timer progressSink, Marker4 marker) {
        this(storage, progressSink);
    }
}
