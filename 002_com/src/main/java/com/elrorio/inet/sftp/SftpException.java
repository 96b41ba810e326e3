package com.elrorio.inet.sftp;

import java.io.IOException;

public class SftpException
    extends IOException
{

    public static SftpException wrap(Throwable e)
    {
        return e instanceof SftpException ? (SftpException) e : new SftpException(e);
    }

    private static final long serialVersionUID = -2096199834119721214L;


    //- CONSTRUCTORS -----------------------------------

    public SftpException()
    {
    }

    public SftpException(String message)
    {
        super(message);
    }

    public SftpException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SftpException(Throwable cause)
    {
        super(cause);
    }
}
