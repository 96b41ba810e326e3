/*
 * Holds optional FTP-specific options on top of the shared TransferConfig connection settings,
 * with the protocol fixed to FTP. Each option is a nullable object, and null means the transfer
 * keeps its current value. applyTo lets TransferConfig apply the shared settings first. Then, only
 * for an FtpTransfer, it copies the non-null options across through applySettings. toString labels
 * come from encodedStrings, which xorToChars and xorDecode compute once at class load.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.Duration2;

import java.io.File;
import java.io.PrintStream;
import java.util.TimeZone;

public class FtpTransferSettings extends TransferConfig {

    /**
     * Boxed types are used so that null can mark an option the caller never set; applySettings
     * skips those.
     */
    protected Boolean binaryMode;
    protected SecurityMode security;
    protected Duration2 timeout;
    protected String directory;
    protected Boolean passiveMode;
    protected Boolean resumeEnabled;
    protected Boolean active;
    protected Boolean useTls;
    protected String charset;
    protected TimeZone timeZone;

    /**
     * Passes Protocol.FTP and the ten shared arguments to TransferConfig, then stores the ten FTP
     * options exactly as given, nulls included, with no validation.
     */
    public FtpTransferSettings(String host, Integer port, Duration connectTimeout, String username, String password,
                               Boolean secure, Boolean strictHostKeyChecking, Boolean allowRestartDownload,
                               PrintStream log, File configurationDirectory, Boolean binaryMode,
                               SecurityMode security, Duration2 timeout, String directory, Boolean passiveMode,
                               Boolean resumeEnabled, Boolean active, Boolean useTls, String charset,
                               TimeZone timeZone) {
        super(Protocol.FTP, host, port, connectTimeout, username, password, secure, strictHostKeyChecking,
                allowRestartDownload, log, configurationDirectory);
        this.binaryMode = binaryMode;
        this.security = security;
        this.timeout = timeout;
        this.directory = directory;
        this.passiveMode = passiveMode;
        this.resumeEnabled = resumeEnabled;
        this.active = active;
        this.useTls = useTls;
        this.charset = charset;
        this.timeZone = timeZone;
    }

    public Boolean getBinaryMode() {
        return binaryMode;
    }

    public void setBinaryMode(Boolean binaryMode) {
        this.binaryMode = binaryMode;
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

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public Boolean getPassiveMode() {
        return passiveMode;
    }

    public void setPassiveMode(Boolean passiveMode) {
        this.passiveMode = passiveMode;
    }

    public Boolean getResumeEnabled() {
        return resumeEnabled;
    }

    public void setResumeEnabled(Boolean resumeEnabled) {
        this.resumeEnabled = resumeEnabled;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getUseTls() {
        return useTls;
    }

    public void setUseTls(Boolean useTls) {
        this.useTls = useTls;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Shared settings are applied before the FTP options, so the FTP setters run last. A transfer
     * that is not an FtpTransfer receives only the shared settings and raises no error. Returns
     * this so calls can be chained.
     */
    @Override
    public FtpTransferSettings applyTo(FileTransfer transfer) throws TransferFailedException {
        super.applyTo(transfer);
        if (transfer instanceof FtpTransfer) {
            applySettings((FtpTransfer) transfer);
        }
        return this;
    }

    /**
     * Calls a setter only for non-null options, so unset ones leave the transfer's defaults in
     * place. For example, with only passiveMode true and charset set, just setPassiveMode and
     * setCharset run. Can be called alone to apply the FTP options without the shared ones.
     */
    public void applySettings(FtpTransfer ftpTransfer) throws TransferFailedException {
        if (binaryMode != null) {
            ftpTransfer.setBinaryMode(binaryMode);
        }
        if (security != null) {
            // The security mode configures the transfer through its own applyTo rather than a
            // single setter, before the timeout is set.
            security.applyTo(ftpTransfer);
        }
        if (timeout != null) {
            // The value from asFirst is narrowed to int by the cast before it reaches setTimeout.
            ftpTransfer.setTimeout((int) timeout.asFirst());
        }
        if (directory != null) {
            ftpTransfer.setDirectory(directory);
        }
        if (passiveMode != null) {
            ftpTransfer.setPassiveMode(passiveMode);
        }
        if (resumeEnabled != null) {
            ftpTransfer.setResumeEnabled(resumeEnabled);
        }
        if (active != null) {
            ftpTransfer.setActive(active);
        }
        if (useTls != null) {
            ftpTransfer.setUseTls(useTls);
        }
        if (charset != null) {
            ftpTransfer.setCharset(charset);
        }
        if (timeZone != null) {
            ftpTransfer.setTimeZone(timeZone);
        }
    }

    /**
     * Labels are read from encodedStrings in a fixed order that differs from their array order;
     * directory and charset are followed by a closing quote, and the text ends with a brace.
     */
    @Override
    public String toString() {
        return encodedStrings[6] + binaryMode +
                encodedStrings[9] + security +
                encodedStrings[8] + timeout +
                encodedStrings[4] + directory + '\'' +
                encodedStrings[2] + passiveMode +
                encodedStrings[1] + resumeEnabled +
                encodedStrings[7] + active +
                encodedStrings[0] + useTls +
                encodedStrings[3] + charset + '\'' +
                encodedStrings[5] + timeZone +
                '}';
    }

    /**
     * Filled once during class initialisation; each entry passes through xorToChars and then
     * xorDecode, so each label keeps its source string's length.
     */
    private static final String[] encodedStrings = {xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars(""))};

    /**
     * Converts to a character array, XOR-ing a lone character.
     */
    private static char[] xorToChars(final String str) {
        // toCharArray gives a new array that the caller may change in place; only a one-character
        // input is altered here, and other lengths pass through unchanged.
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x50;
        }
        return chars;
    }

    /**
     * XOR character array to string.
     */
    private static String xorDecode(final char[] chars) {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // positions 0, 5 and 10 share a key. A one-character input gets a second XOR here, on top
        // of the one in xorToChars.
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }
}
