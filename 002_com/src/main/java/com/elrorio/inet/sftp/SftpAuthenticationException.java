package com.elrorio.inet.sftp;

/**
 * An exception to indicate that server authentication failed.
 */
public class SftpAuthenticationException
    extends SftpException
{

    //- PRIVATE VARIABLES ------------------------------

    private String hostname;
    private String username;
    private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")) };


    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpAuthenticationException instance.
     *
     * @param hostname - a hostname
     * @param username - a username
     */
    public SftpAuthenticationException(String hostname, String username)
    {
        super(strings[1] + hostname + strings[0] + username);

        this.hostname = hostname;
        this.username = username;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * Accessor for the hostname property.
     *
     * @return - the hostname
     */
    public String getHostname()
    {
        return hostname;
    }

    /**
     * Accessor for the username property.
     *
     * @return - the username
     */
    public String getUsername()
    {
        return username;
    }


    //- PRIVATE METHODS --------------------------------

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x49;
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
                    key = 14;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
