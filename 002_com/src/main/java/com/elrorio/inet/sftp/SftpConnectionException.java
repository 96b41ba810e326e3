package com.elrorio.inet.sftp;

/**
 * An exception to indicate that connection has failed.
 */
public class SftpConnectionException
    extends SftpException
{

    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpConnectionException instance.
     *
     * @param message - message to initialize exception with
     */
    public SftpConnectionException(String message)
    {
        super(message);
    }

    /**
     * Creates a new SftpConnectionException instance.
     *
     * @param message - message to initialize exception with
     * @param cause   - cause to initialize exception with
     */
    public SftpConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Creates a new SftpConnectionException instance.
     *
     * @param cause - cause to initialize exception with
     */
    public SftpConnectionException(Throwable cause)
    {
        super(cause);
    }
}
