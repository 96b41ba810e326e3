/*
 * Holds optional SFTP options on top of the shared TransferConfig connection settings, with the
 * protocol fixed to SFTP. Each option is a nullable object, and null means the transfer keeps its
 * current value. applyTo lets TransferConfig apply the shared part first. Then, only when the
 * target is an SftpFileTransfer, it copies options across in applySettings. toString labels come
 * from encodedStrings, which xorToChars and xorDecode compute once at class load.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.Duration2;

import java.io.File;
import java.io.PrintStream;
import java.util.TimeZone;

public class SftpTransferSettings extends TransferConfig {

    /**
     * Object types let null mark a value the caller never set, and applySettings checks each for
     * null.
     */
    protected File localFile;
    protected String localFileName;
    protected SecurityMode security;
    protected Duration2 timeout;
    protected Duration2 retries;
    protected String directory;
    protected TimeZone timeZone;

    /**
     * Passes Protocol.SFTP and the ten shared arguments to TransferConfig, then stores the seven
     * SFTP values exactly as given, with no validation.
     */
    public SftpTransferSettings(String host, Integer port, Duration connectTimeout, String username, String password,
                                Boolean secure, Boolean strictHostKeyChecking, Boolean allowRestartDownload,
                                PrintStream log, File configurationDirectory, File localFile,
                                String localFileName, SecurityMode security, Duration2 timeout,
                                Duration2 retries, String directory, TimeZone timeZone) {
        super(Protocol.SFTP, host, port, connectTimeout, username, password, secure, strictHostKeyChecking, allowRestartDownload, log, configurationDirectory);
        this.localFile = localFile;
        this.localFileName = localFileName;
        this.security = security;
        this.timeout = timeout;
        this.retries = retries;
        this.directory = directory;
        this.timeZone = timeZone;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    /**
     * Like every setter here, this only replaces the held value; a transfer sees changes only on
     * the next applyTo or applySettings.
     */
    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public SecurityMode getSecurity() {
        return security;
    }

    public void setSecurity(SecurityMode security) {
        this.security = security;
    }

    public Duration2 getTimeout() {
        return timeout;
    }

    public void setTimeout(Duration2 timeout) {
        this.timeout = timeout;
    }

    public Duration2 getRetries() {
        return retries;
    }

    public void setRetries(Duration2 retries) {
        this.retries = retries;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Shared settings are applied before the SFTP options. A transfer that is not an
     * SftpFileTransfer gets only the shared settings and raises no error. Returns this so calls
     * can be chained.
     */
    @Override
    public SftpTransferSettings applyTo(FileTransfer transfer) throws TransferFailedException {
        super.applyTo(transfer);
        if (transfer instanceof SftpFileTransfer) {
            applySettings((SftpFileTransfer) transfer);
        }
        return this;
    }

    /**
     * Each value is checked for null before use, so unset ones leave the transfer's defaults in
     * place; security is applied first and timeZone last.
     */
    public void applySettings(SftpFileTransfer sftpFileTransfer) throws TransferFailedException {
        if (localFile != null) {
        }
        if (security != null) {
            // The security mode configures the transfer through its own applyTo rather than a
            // single setter.
            security.applyTo(sftpFileTransfer);
        }
        if (timeout != null) {
            // The value from asFirst is narrowed to int by the cast before it reaches setTimeout.
            sftpFileTransfer.setTimeout((int) timeout.asFirst());
        }
        if (retries != null) {
            sftpFileTransfer.setTimeout((int) retries.asFirst());
        }
        if (directory != null) {
            sftpFileTransfer.setDirectory(directory);
        }
        if (timeZone != null) {
            sftpFileTransfer.setTimeZone(timeZone);
        }
    }

    /**
     * localFile, localFileName and directory are followed by a closing quote; labels come from
     * encodedStrings in an order that differs from their array order.
     */
    @Override
    public String toString() {
        return encodedStrings[1] + localFile + '\'' +
                encodedStrings[3] + localFileName + '\'' +
                encodedStrings[5] + security +
                encodedStrings[2] + timeout +
                encodedStrings[0] + retries +
                encodedStrings[6] + directory + '\'' +
                encodedStrings[4] + timeZone +
                '}';
    }

    /**
     * Filled once during class initialisation; each entry passes through xorToChars and then
     * xorDecode.
     */
    private static final String[] encodedStrings = {xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars(""))};

    /**
     * Converts to a character array, XOR-ing a lone character.
     */
    private static char[] xorToChars(final String str) {
        // toCharArray gives a new array the caller may change in place; only a one-character input
        // is altered here.
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7d;
        }
        return chars;
    }

    /**
     * XOR character array to string.
     */
    private static String xorDecode(final char[] chars) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // positions 0, 5 and 10 share a key.
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }
}
