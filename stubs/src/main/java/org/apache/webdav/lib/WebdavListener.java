/*
 * Stand-in for the progress listener of Slide's WebDAV client (org.apache.webdav.lib), which the
 * served slide-webdavlib 2.1 does not have. It is told the bytes a transfer has moved so far.
 */
package org.apache.webdav.lib;

import java.util.EventListener;

public interface WebdavListener extends EventListener {

    void progress(WebdavProgressEvent event);
}
