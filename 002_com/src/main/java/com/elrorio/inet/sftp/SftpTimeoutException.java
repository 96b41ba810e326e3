package com.elrorio.inet.sftp;

/**
 * An exception to indicate that operation has timed out.
 */
public class SftpTimeoutException
    extends SftpException
{

    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpTimeoutException instance.
     */
    public SftpTimeoutException(String message)
    {
        super(message);
    }

    /**
     * Creates a new SftpTimeoutException instance.
     *
     * @param message - message to initialize exception with
     * @param cause   - cause to initialize exception with
     */
    public SftpTimeoutException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Creates a new SftpTimeoutException instance.
     *
     * @param cause - cause to initialize exception with
     */
    public SftpTimeoutException(Throwable cause)
    {
        super(cause);
    }
}
