/*
 * Holds optional FTPS options, plus an upload pair and a download pair, on top of the shared
 * TransferConfig connection settings. Unlike the FTP settings, the protocol handed to
 * TransferConfig is supplied by the caller. Each option is a nullable object, and null means the
 * transfer keeps its current value. applyTo lets TransferConfig apply the shared part first. Then,
 * only for an FtpsTransfer, it copies the non-null values across in applySettings. toString labels
 * come from encodedStrings, which xorToChars and xorDecode compute once at class load.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.Duration2;

import java.io.File;
import java.io.PrintStream;
import java.util.TimeZone;

public class FtpsTransferSettings extends TransferConfig {

    /**
     * The upload file and its remote name act as a pair; the name is passed on only when the file
     * is set, even if the name itself is null.
     */
    protected File uploadFile;
    protected String uploadRemoteName;
    /**
     * The download file and its remote name follow the same pairing rule as the upload pair.
     */
    protected File downloadFile;
    protected String downloadRemoteName;
    /**
     * Boxed types let null mark an option the caller never set; applySettings skips those.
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
     * The given protocol and the ten shared arguments go to TransferConfig; the fourteen remaining
     * values are stored exactly as given, nulls included, with no validation.
     */
    public FtpsTransferSettings(Protocol protocol,
                                String host,
                                Integer port,
                                Duration connectTimeout,
                                String username,
                                String password,
                                Boolean secure,
                                Boolean strictHostKeyChecking,
                                Boolean allowRestartDownload,
                                PrintStream log,
                                File configurationDirectory,
                                File uploadFile,
                                String uploadRemoteName,
                                File downloadFile,
                                String downloadRemoteName,
                                Boolean binaryMode,
                                SecurityMode security,
                                Duration2 timeout,
                                String directory,
                                Boolean passiveMode,
                                Boolean resumeEnabled, Boolean active,
                                Boolean useTls,
                                String charset,
                                TimeZone timeZone) {
        super(protocol, host, port, connectTimeout, username, password, secure, strictHostKeyChecking, allowRestartDownload, log, configurationDirectory);
        this.uploadFile = uploadFile;
        this.uploadRemoteName = uploadRemoteName;
        this.downloadFile = downloadFile;
        this.downloadRemoteName = downloadRemoteName;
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

    public File getUploadFile() {
        return uploadFile;
    }

    /**
     * Like every setter here, this only replaces the held value; a transfer sees the change only
     * on the next applyTo or applySettings.
     */
    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getUploadRemoteName() {
        return uploadRemoteName;
    }

    public void setUploadRemoteName(String uploadRemoteName) {
        this.uploadRemoteName = uploadRemoteName;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public String getDownloadRemoteName() {
        return downloadRemoteName;
    }

    public void setDownloadRemoteName(String downloadRemoteName) {
        this.downloadRemoteName = downloadRemoteName;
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
     * Shared settings are applied before the FTPS values, so the FTPS setters run last. A transfer
     * that is not an FtpsTransfer gets only the shared settings and raises no error. Returns this
     * so calls can be chained.
     */
    @Override
    public FtpsTransferSettings applyTo(FileTransfer transfer) throws TransferFailedException {
        super.applyTo(transfer);
        if (transfer instanceof FtpsTransfer) {
            applySettings((FtpsTransfer) transfer);
        }
        return this;
    }

    /**
     * Upload and download are set first, then the remaining options; each is skipped when null, so
     * the transfer keeps its own default. For example, with only downloadFile and binaryMode set,
     * just setDownloadFile and setBinaryMode run.
     */
    public void applySettings(FtpsTransfer ftpsTransfer) throws TransferFailedException {
        if (uploadFile != null) {
            // getAbsolutePath resolves a relative file against the working directory, so the
            // transfer always receives an absolute local path together with the remote name.
            ftpsTransfer.setUploadFile(uploadFile.getAbsolutePath(), uploadRemoteName);
        }
        if (downloadFile != null) {
            // Same conversion as the upload; a null downloadRemoteName is still passed along with
            // the absolute path.
            ftpsTransfer.setDownloadFile(downloadFile.getAbsolutePath(), downloadRemoteName);
        }
        if (binaryMode != null) {
            ftpsTransfer.setBinaryMode(binaryMode);
        }
        if (security != null) {
            // The security mode configures the transfer through its own applyTo rather than a
            // single setter.
            security.applyTo(ftpsTransfer);
        }
        if (timeout != null) {
            // The value from asFirst is narrowed to int by the cast before it reaches setTimeout.
            ftpsTransfer.setTimeout((int) timeout.asFirst());
        }
        if (directory != null) {
            ftpsTransfer.setDirectory(directory);
        }
        if (passiveMode != null) {
            ftpsTransfer.setPassiveMode(passiveMode);
        }
        if (resumeEnabled != null) {
            ftpsTransfer.setResumeEnabled(resumeEnabled);
        }
        if (active != null) {
            ftpsTransfer.setActive(active);
        }
        if (useTls != null) {
            ftpsTransfer.setUseTls(useTls);
        }
        if (charset != null) {
            ftpsTransfer.setCharset(charset);
        }
        if (timeZone != null) {
            ftpsTransfer.setTimeZone(timeZone);
        }
    }

    /**
     * Only the ten FTPS options appear; the upload and download fields are not part of the text.
     * Labels come from encodedStrings in an order that differs from their array order.
     */
    @Override
    public String toString() {
        return encodedStrings[3] + binaryMode +
                encodedStrings[7] + security +
                encodedStrings[2] + timeout +
                encodedStrings[6] + directory + '\'' +
                encodedStrings[4] + passiveMode +
                encodedStrings[8] + resumeEnabled +
                encodedStrings[9] + active +
                encodedStrings[0] + useTls +
                encodedStrings[5] + charset + '\'' +
                encodedStrings[1] + timeZone +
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
        // input is altered here.
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5c;
        }
        return chars;
    }

    /**
     * XOR character array to string.
     */
    private static String xorDecode(final char[] chars) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // positions 1, 6 and 11 share a key. A one-character input is XORed a second time here.
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }
}
