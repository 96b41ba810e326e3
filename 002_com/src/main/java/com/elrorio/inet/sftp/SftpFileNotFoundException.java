package com.elrorio.inet.sftp;

import com.elrorio.inet.sftp.protocol.v3.messages.StatusCode;

/**
 * An exception to indicate that requested file was not found.
 */
public class SftpFileNotFoundException
    extends RequestException
{

    //- PRIVATE VARIABLES ------------------------------

    private String filename;
    private static final String message = decode(toChars(""));


    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpFileNotFoundException instance.
     *
     * @param filename - a filename
     */
    public SftpFileNotFoundException(String filename)
    {
        super(StatusCode.SSH_FX_NO_SUCH_FILE.code, message);

        this.filename = filename;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * Accessor for the filename property.
     *
     * @return - the filename
     */
    public String getFilename()
    {
        return filename;
    }


    //- PRIVATE METHODS --------------------------------

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x39;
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
                    key = 101;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
