package com.elrorio.inet.sftp;

/**
 * An unknown host exception.
 */
public class SftpUnknownHostException
    extends SftpException
{

    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpUnknownHostException instance.
     */
    public SftpUnknownHostException(String message)
    {
        super(message);
    }

    /**
     * Creates a new SftpUnknownHostException instance.
     *
     * @param message - message to initialize exception with
     * @param cause   - cause to initialize exception with
     */
    public SftpUnknownHostException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Creates a new SftpUnknownHostException instance.
     *
     * @param cause - cause to initialize exception with
     */
    public SftpUnknownHostException(Throwable cause)
    {
        super(cause);
    }
}
