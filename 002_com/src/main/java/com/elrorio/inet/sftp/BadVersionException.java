package com.elrorio.inet.sftp;

/**
 * An exception to indicate that there's a problem with the version sent by the client or received
 * from the server in the initial SFTP handshake.
 */
public class BadVersionException
    extends SftpException
{

    //- PRIVATE VARIABLES ------------------------------

    private final int clientVersion;
    private final int serverVersion;

    private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")) };


    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new BadVersionException instance.
     *
     * @param clientVersion - the client version
     * @param serverVersion - the server version
     */
    public BadVersionException(int clientVersion, int serverVersion)
    {
        super(strings[1] + clientVersion + strings[0] + serverVersion);

        this.clientVersion = clientVersion;
        this.serverVersion = serverVersion;
    }

    /**
     * Creates a new BadVersionException instance.
     *
     * @param message       - error message to initialize exception with
     * @param clientVersion - the client version
     * @param serverVersion - the server version
     */
    public BadVersionException(String message, int clientVersion, int serverVersion)
    {
        super(message);

        this.clientVersion = clientVersion;
        this.serverVersion = serverVersion;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * Returns the client version.
     *
     * @return the client version
     */
    public int getClientVersion()
    {
        return clientVersion;
    }

    /**
     * Returns the server version.
     *
     * @return the server version
     */
    public int getServerVersion()
    {
        return serverVersion;
    }


    //- PRIVATE METHODS --------------------------------

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 3;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
