package com.elrorio.inet.sftp;

/**
 * An exception to indicate that there's a problem with an SFTP request. It includes a code that indicates
 * what type of exception it is for programmatic handling.
 */
public class RequestException
    extends SftpException
{

    //- PRIVATE VARIABLES ------------------------------

    private int code;


    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new RequestException instance.
     *
     * @param code         The error code
     * @param errorMessage The error message
     */
    public RequestException(int code, String errorMessage)
    {
        super(errorMessage);

        this.code = code;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * Returns the error code.
     *
     * @return The code is the form of an int
     */
    public int getCode()
    {
        return code;
    }
}
