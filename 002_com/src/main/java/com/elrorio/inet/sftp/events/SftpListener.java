package com.elrorio.inet.sftp.events;

/**
 * Receives the {@link SftpEvent}s of an SFTP client.
 */
public interface SftpListener {

    void dirListing(SftpListingEvent event);

    void progress(SftpProgressEvent event);

}
