/*
 * Base of the events an Sftp session raises. Each event keeps the non-null session that produced
 * it, and each subclass implements accept to call the one SftpListener callback that matches its
 * type.
 */
package com.elrorio.inet.sftp.events;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.Sftp;

/**
 * Base class of SFTP events.
 */
public abstract class SftpEvent
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    protected final Sftp source;
    public static boolean logEnabled;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    protected SftpEvent(Sftp source)
    {
        // The source must be non-null, so getSource never returns null for any event.
        Preconditions.requireNonNull(source);
        this.source = source;
    }

    public Sftp getSource()
    {
        return source;
    }

    public abstract void accept(SftpListener handler);

}
