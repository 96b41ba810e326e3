/*
 * Event that carries a directory listing from an Sftp source as an Enumeration of entries; accept
 * routes it to the listener's dirListing callback.
 */
package com.elrorio.inet.sftp.events;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.Sftp;

import java.util.Enumeration;

/**
 * <code>SftpListingEvent</code> event that is passed to an {@link SftpListener}
 */
public class SftpListingEvent extends SftpEvent
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    private final Enumeration files;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public SftpListingEvent(Sftp source, Enumeration files)
    {
        super(source);
        // The listing must not be null; the base constructor has already rejected a null source.
        Preconditions.requireNonNull(files);
        this.files = files;
    }

    /**
     * Returns the very Enumeration given to the constructor, so a listener that walks it exhausts
     * it for any later reader of the same event.
     */
    public Enumeration getFiles()
    {
        return files;
    }

    @Override
    public void accept(SftpListener handler)
    {
        handler.dirListing(this);
    }

}
