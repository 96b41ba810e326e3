/*
 * Stand-in for the progress event of Slide's WebDAV client (org.apache.webdav.lib), which the
 * served slide-webdavlib 2.1 does not have: the bytes a transfer has moved so far.
 */
package org.apache.webdav.lib;

import java.util.EventObject;

public class WebdavProgressEvent extends EventObject {

    private final long bytes;

    public WebdavProgressEvent(Object source, long bytes) {
        super(source);
        this.bytes = bytes;
    }

    public long getBytes() {
        return bytes;
    }
}
