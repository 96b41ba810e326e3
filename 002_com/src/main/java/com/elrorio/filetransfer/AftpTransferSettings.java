/*
 * Holds the settings for a connection of the ALTERNATE protocol on top of the common
 * TransferConfig fields, and pushes them onto a FileTransfer when applyTo is called. The base
 * settings are applied first. The extra ones reach the transfer only when it is an
 * AftpFileTransfer, through applyAftpSettings and then applySslKeyStore. Each extra field is
 * optional: a null field leaves the transfer's own value untouched. The setters keep every field
 * mutable, and a later applyTo call uses whatever values are current then.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.KeyStores;
import com.elrorio.TimeSpan;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.TimeZone;

public class AftpTransferSettings extends TransferConfig {
    /**
     * When non-null, applied to the transfer before any other protocol-specific setting.
     */
    protected SecurityMode connectionSettings;
    /**
     * A key store is loaded only when this is set; keyStorePassword both opens the file and
     * protects the copy handed to the transfer.
     */
    protected File keyStoreFile;
    protected String keyStorePassword;
    /**
     * Converted with toBaseValue before it reaches setUploadRate; null leaves the transfer's rate
     * as it is.
     */
    protected TimeSpan uploadRateLimit;
    protected TimeSpan downloadRateLimit;
    protected Boolean congestionControl;
    /**
     * Three states: null leaves compression alone, true sets a decision from the threshold and
     * types, false suppresses it.
     */
    protected Boolean compression;
    /**
     * The setter stores and the getter returns the same array, not a copy; null is handed to the
     * transfer as an empty array.
     */
    protected String[] compressionTypes;
    /**
     * Passed on unchanged, so setCompressionDecision may receive null when compression is true but
     * no threshold is set.
     */
    protected Long compressionThreshold;
    protected TimeZone timeZone;

    private static final String[] STRINGS = {decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    public AftpTransferSettings(String host, Integer port, Duration timeout, String username, String password, Boolean enablePassiveMode, Boolean useCompatibleRename,
                                Boolean useMDTMToSetTime, PrintStream trace, File traceFile, SecurityMode connectionSettings, File keyStoreFile,
                                String keyStorePassword, TimeSpan uploadRateLimit, TimeSpan downloadRateLimit, Boolean congestionControl,
                                Boolean compression, String[] compressionTypes, Long compressionThreshold, TimeZone timeZone) {
        // The protocol is fixed to ALTERNATE; all other base fields go straight to TransferConfig.
        super(Protocol.ALTERNATE, host, port, timeout, username, password, enablePassiveMode, useCompatibleRename, useMDTMToSetTime, trace, traceFile);

        this.connectionSettings = connectionSettings;
        this.keyStoreFile = keyStoreFile;
        this.keyStorePassword = keyStorePassword;
        this.uploadRateLimit = uploadRateLimit;
        this.downloadRateLimit = downloadRateLimit;
        this.congestionControl = congestionControl;
        this.compression = compression;
        this.compressionTypes = compressionTypes;
        this.compressionThreshold = compressionThreshold;
        this.timeZone = timeZone;
    }

    public SecurityMode getConnectionSettings() {
        return connectionSettings;
    }

    public void setConnectionSettings(SecurityMode connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public File getKeyStoreFile() {
        return keyStoreFile;
    }

    public void setKeyStoreFile(File keyStoreFile) {
        this.keyStoreFile = keyStoreFile;
    }

    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    public void setKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
    }

    public TimeSpan getUploadRateLimit() {
        return uploadRateLimit;
    }

    public void setUploadRateLimit(TimeSpan uploadRateLimit) {
        this.uploadRateLimit = uploadRateLimit;
    }

    public TimeSpan getDownloadRateLimit() {
        return downloadRateLimit;
    }

    public void setDownloadRateLimit(TimeSpan downloadRateLimit) {
        this.downloadRateLimit = downloadRateLimit;
    }

    public Boolean getCongestionControl() {
        return congestionControl;
    }

    public void setCongestionControl(Boolean congestionControl) {
        this.congestionControl = congestionControl;
    }

    public Boolean getCompression() {
        return compression;
    }

    public void setCompression(Boolean compression) {
        this.compression = compression;
    }

    public String[] getCompressionTypes() {
        return compressionTypes;
    }

    public void setCompressionTypes(String[] compressionTypes) {
        this.compressionTypes = compressionTypes;
    }

    public Long getCompressionThreshold() {
        return compressionThreshold;
    }

    public void setCompressionThreshold(Long compressionThreshold) {
        this.compressionThreshold = compressionThreshold;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public TransferTask applyTo(FileTransfer transfer) throws TransferFailedException {
        // The base settings are applied for every transfer type; a transfer that is not an
        // AftpFileTransfer gets nothing more.
        super.applyTo(transfer);
        if (transfer instanceof AftpFileTransfer) {
            applyAftpSettings((AftpFileTransfer) transfer);
        }
        // Returns this settings object, not the transfer, so it can be used as a TransferTask.
        return this;
    }

    public void applyAftpSettings(AftpFileTransfer transfer) throws TransferFailedException {
        // The security mode goes on before the key store, so a failure loading the store happens
        // after it has already been set.
        if (connectionSettings != null) {
            connectionSettings.applyTo(transfer);
        }

        // Returns at once when no key store file is set, so the steps below run either way.
        applySslKeyStore(transfer);

        if (uploadRateLimit != null) {
            transfer.setUploadRate(uploadRateLimit.toBaseValue());
        }

        if (downloadRateLimit != null) {
            transfer.setDownloadRate(downloadRateLimit.toBaseValue());
        }

        if (congestionControl != null) {
            transfer.setUseCongestionControl(congestionControl);
        }

        if (compression != null) {
            if (compression) {
                // Example: compression true, threshold null, types null gives
                // setCompressionDecision(null, empty array).
                transfer.setCompressionDecision(compressionThreshold, compressionTypes != null ? compressionTypes : new String[0]);
            } else {
                // An explicit false actively suppresses compression rather than just leaving it
                // unset.
                transfer.suppressCompressionDecision();
            }
        }

        if (timeZone != null) {
            transfer.applyTimeZone(timeZone);
        }
    }

    public void applySslKeyStore(AftpFileTransfer transfer) throws TransferFailedException {
        if (keyStoreFile == null) {
            return;
        }

        try {
            // The store is loaded from the file with the password, then copied with the same
            // password; the transfer receives the copy.
            transfer.setSslKeyStore(KeyStores.copyKeyStore(KeyStores.loadDefaultKeyStore(keyStoreFile, keyStorePassword), keyStorePassword));
        } catch (Exception ex) {
            // Any exception from loading, copying or setting the store surfaces as
            // TransferFailedException, with the original as its cause.
            throw new TransferFailedException(ex);
        }
    }

    @Override
    public String toString() {
        // Fields are joined in declaration order between STRINGS entries; the key store password
        // itself is not appended, only a quote character after STRINGS[3].
        return STRINGS[0] + connectionSettings +
                STRINGS[4] + keyStoreFile +
                STRINGS[3] + '\'' +
                STRINGS[5] + uploadRateLimit +
                STRINGS[6] + downloadRateLimit +
                STRINGS[7] + congestionControl +
                STRINGS[2] + compression +
                STRINGS[9] + Arrays.toString(compressionTypes) +
                STRINGS[8] + compressionThreshold +
                STRINGS[1] + timeZone +
                '}';
    }

    // Decodes the obfuscated string table.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        // A one-character input gets an extra XOR before decode runs over it.
        if (chars.length == 1) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        // Each char is XORed with one of five keys picked by its index modulo 5.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interned, so equal results share one instance.
        return new String(chars).intern();
    }
}
