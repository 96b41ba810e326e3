package com.elrorio.inet.sftp;

import com.elrorio.inet.sftp.protocol.v3.messages.StatusCode;

/**
 * An exception to indicate an SFTP permission denied exception for an SFTP action.
 */
public class SftpPermissionDeniedException
    extends RequestException
{

    //- PRIVATE VARIABLES ------------------------------

    private String resource;
    private static final String messagePrefix = decode(toChars(""));


    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpPermissionDeniedException instance.
     *
     * @param resourcePath the path of the resource that the action was carried out on
     */
    public SftpPermissionDeniedException(String resourcePath)
    {
        super(StatusCode.SSH_FX_PERMISSION_DENIED.code, messagePrefix + resourcePath);

        this.resource = resourcePath;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * Accessor for the resource property.
     *
     * @return the resource path
     */
    public String getResource()
    {
        return resource;
    }


    //- PRIVATE METHODS --------------------------------

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0xa;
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
                    key = 64;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
