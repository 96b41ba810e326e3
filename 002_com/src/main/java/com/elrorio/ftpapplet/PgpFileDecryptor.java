/*
 * Static helper that decrypts a local PGP file through the PgpEngineFactory processor and logs
 * each step to the connection view. The session settings decide which key rings are loaded and
 * from which paths, the passphrase, and whether the encrypted input is deleted afterwards. The
 * output path is derived from the input path and made unique when taken. Any failure is logged,
 * and any partly written output is removed.
 */
package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.io.FileInputStream;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpFileDecryptor
{

    /**
     * Private constructor. All entry points are static.
     */
    private PgpFileDecryptor()
    {
    }

    public static void decryptToDirectory(FtpAppletController appcontext, FileEntry fileentry, File file)
    {
        boolean flag = verbose;
        // The file name comes from the entry and is joined to the directory's absolute path with
        // the platform separator.
        File encryptedfile = new File(file.getAbsolutePath() + File.separator + fileentry.getName());
        decryptFile(appcontext, encryptedfile);
        if (flag)
        {
            int tally = Message.tally;
            Message.tally = tally + 1;
        }
    }

    public static void decryptFile(FtpAppletController appcontext, File file)
    {
        boolean flag = verbose;
        appcontext.getConnectionView().log(strings[1]);
        boolean failed = false;
        File outputfile = null;
        try
        {
            ConnectionSettings connectionsettings = appcontext.getSessionSettings();
            com.elrorio.PgpKeyFactory pgpdecryptorfactory = new com.elrorio.PgpEngineFactory();
            PGPSecretKeyRing secretring = null;
            // The secret ring is loaded from getRemotePath only when isPreserveTimestamps is true.
            // The public ring is loaded from getListFormat only when isOverwrite is true. Either
            // ring may stay null.
            if (connectionsettings.isPreserveTimestamps())
            {
                secretring = new PGPSecretKeyRing(new ArmoredInputStream(new FileInputStream(new File(connectionsettings.getRemotePath()))));
            }
            PGPPublicKeyRing publicring = null;
            if (connectionsettings.isOverwrite())
            {
                publicring = new PGPPublicKeyRing(new ArmoredInputStream(new FileInputStream(new File(connectionsettings.getListFormat()))));
            }
            if (secretring != null)
            {
                appcontext.getConnectionView().log(strings[6]);
            }
            if (publicring != null)
            {
                appcontext.getConnectionView().log(strings[0]);
            }
            // The passphrase is the characters of getLocalPath.
            com.elrorio.Processor pgpdecryptor = pgpdecryptorfactory.openSecretRing(secretring, connectionsettings.getLocalPath().toCharArray(), publicring);
            outputfile = findOutputFile(file, connectionsettings);
            // A null output means no name could be derived, so nothing is processed and nothing is
            // logged as an error.
            if (outputfile != null)
            {
                pgpdecryptor.processFile(file, outputfile);
                appcontext.getConnectionView().log(strings[5] + file.getAbsolutePath() + strings[4] + outputfile.getAbsolutePath());
                // The input is deleted only after processing succeeds and only when
                // isResumeSupported is true. The deletion message appears only if delete returns
                // true.
                if (connectionsettings.isResumeSupported() && file.delete())
                {
                    appcontext.getConnectionView().log(strings[3]);
                }
            }
        }
        catch (com.elrorio.PgpException pgpexception)
        {
            pgpexception.printStackTrace();
            failed = true;
            appcontext.getConnectionView().log(pgpexception.getMessage());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            appcontext.getConnectionView().log(exception.getMessage());
            failed = true;
        }
        // On any caught exception, the output file, if one was created, is deleted, so no partial
        // plaintext is left next to the input.
        if (failed == true)
        {
            appcontext.getConnectionView().log(strings[2]);
            if (outputfile != null && outputfile.exists())
            {
                outputfile.delete();
            }
        }
        // When Message.tally is nonzero, verbose is inverted from the value read on entry.
        if (Message.tally != 0)
        {
            verbose = !flag;
        }
    }

    /**
     * Cuts the absolute path at the last occurrence of the marker string. If the marker is absent
     * the result is null. If the resulting path exists, a numbered variant is used instead.
     */
    private static File findOutputFile(File file, ConnectionSettings connectionsettings)
    {
        File outputfile = null;
        int extensionindex = file.getAbsolutePath().lastIndexOf("");
        if (extensionindex > -1)
        {
            outputfile = new File(file.getAbsolutePath().substring(0, extensionindex));
            if (outputfile.exists())
            {
                outputfile = uniqueFile(outputfile);
            }
        }
        return outputfile;
    }

    /**
     * Splits at the last marker into basename and extension, then tries basename+0+extension,
     * basename+1+extension and so on. If indices 0 and 1 exist, index 2 is returned.
     */
    private static File uniqueFile(File file)
    {
        String path = file.getAbsolutePath();
        String basename = path.substring(0, path.lastIndexOf(""));
        String extension = path.substring(path.lastIndexOf(""));
        int i = 0;
        File candidate;
        do
        {
            candidate = new File(basename + i + extension);
            i++;
        } while (candidate.exists());
        return candidate;
    }

    public static boolean verbose = false;

    private static final String strings[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

    // Decodes the obfuscated string constants.
    private static char[] toXorChars(String s)
{    
    char[] a=s.toCharArray(); 
    // A one-character input is XORed with 42 before the general pass.
    if (a.length == 1) {a[0] ^= 42;}
    return a;
}

    private static String xorDecode(char[] a)
    {
        // XORs character i with key character i % 5 and interns the result.
        for (int i = 0, len = a.length; i < len; i++)
        { 
          a[i] = (char) (a[i] ^ "s\017Ri*".charAt(i % 5)); 
        } 
        return new String(a).intern(); 
    }


}
