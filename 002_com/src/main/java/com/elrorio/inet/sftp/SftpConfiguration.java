package com.elrorio.inet.sftp;

import com.elrorio.inet.ssh.SshConfiguration;
import com.elrorio.Preconditions;

public class SftpConfiguration
{

    public static SftpConfiguration defaultConfiguration(String hostname)
    {
        return new SftpConfiguration(
            SshConfiguration.defaultConfiguration(hostname),
            true
        );
    }


    public static SftpConfiguration defaultConfiguration()
    {
        return new SftpConfiguration(
            SshConfiguration.defaultConfiguration(),
            true
        );
    }


    //- PUBLIC VARIABLES -------------------------------

    public final SshConfiguration sshConfiguration;

    public final boolean subsystemResponseRequired;

    //- PRIVATE VARIABLES ------------------------------

    private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")) };


    //- CONSTRUCTORS -----------------------------------

    public SftpConfiguration(SshConfiguration sshConfig, boolean subsystemResponseRequired)
    {
        Preconditions.checkNotNull(sshConfig);

        this.sshConfiguration = sshConfig;
        this.subsystemResponseRequired = subsystemResponseRequired;
    }


    //- PUBLIC METHODS ---------------------------------

    @Override
    public String toString()
    {
        return strings[1] + sshConfiguration + strings[0] + subsystemResponseRequired + '}';
    }


    //- PRIVATE METHODS --------------------------------

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x67;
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
                    key = 57;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
