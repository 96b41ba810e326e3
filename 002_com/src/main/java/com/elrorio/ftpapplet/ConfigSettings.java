package com.elrorio.ftpapplet;

import com.elrorio.PathUtils;
import com.elrorio.inet.Base64Codec2;

import java.util.Hashtable;

/**
 * Typed access to a table of settings.
 */
public class ConfigSettings {
    /**
     * The mapping (property name) to (property value) holding the settings.
     */
    private final Hashtable settings;

    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
    };


    /**
     * Constructor.
     *
     * @param settings the map of setting values
     */
    public ConfigSettings(Hashtable settings) {
        this.settings = settings;
    }

    public boolean isPassive() {
        return getBoolean(strings[42]);
    }

    public boolean isBinaryMode() {
        return getBoolean(strings[36]);
    }


    public boolean isRecursive() {
        return getBoolean(strings[52]);
    }

    public String getRemoteDir() {
        return getString(strings[54]);
    }

    public boolean isAnonymous() {
        return getBoolean(strings[13]);
    }

    public boolean isKeepAlive() {
        return getBoolean(strings[45]);
    }

    public boolean isVerbose() {
        return getBoolean(strings[50]);
    }

    public boolean isProxyEnabled() {
        return getBoolean(strings[23]);
    }

    public boolean isCompressed() {
        return getBoolean(strings[10]);
    }

    public boolean isAutoReconnect() {
        return getBoolean(strings[7]);
    }

    public String getProxyHost() {
        return getString(strings[32]);
    }

    public String getProxyUser() {
        return getString(strings[40]);
    }

    public boolean isUseProxy() {
        return getBoolean(strings[49]);
    }

    public String getProxyPassword() {
        return getString(strings[30]);
    }

    public String getCharset() {
        return getString(strings[37]);
    }


    public boolean isLogging() {
        return getBoolean(strings[46]);
    }

    public String getSslKeyStore() {
        return getString(strings[51]);
    }

    public boolean isSecureData() {
        return getBoolean(strings[53]);
    }


    public String getSslKeyPassword() {
        return getString(strings[41]);
    }

    public boolean isSslEnabled() {
        return getBoolean(strings[28]);
    }

    public String getTimeZone() {
        return getString(strings[48]);
    }

    public boolean isSkipErrors() {
        return getBoolean(strings[14]);
    }


    public String getUsername() {
        return getString(strings[1]);
    }

    public boolean isStrictHost() {
        return getBoolean(strings[29]);
    }


    public String getEmail() {
        return getString(strings[4]);
    }

    public String getServerName() {
        return getString(strings[44]);
    }

    public boolean isMultiThreaded() {
        return getBoolean(strings[35]);
    }

    public boolean isLocalFilter() {
        return getBoolean(strings[3]);
    }

    /**
     * Gets the password, decoding it first when the stored value is marked as encoded.
     * @return the password
     */
    public String getPassword() {
        if (getBoolean(strings[17])) {
            Base64Codec2 codec2 = new Base64Codec2();
            String str = getString(strings[2]);
            byte[] b1 = codec2.decodeToBytes(str.toCharArray());
            return new String(b1);
        }

        return getString(strings[2]);
    }

    public String getRootDir() {
        return getString(strings[43]);
    }


    public int getPort() {
        return getInt(strings[8]);
    }


    public String getLocalDir() {
        return getString(strings[12]);
    }

    public void setLocalDir(String value) {
        putString(strings[12], value);
    }

    public String getAccountName() {
        return getString(strings[34]);
    }


    public String getSubject() {
        return getString(strings[21]);
    }

    /**
     * Gets the alternative password, decoding it first when the stored value is marked as encoded.
     * @return the alternative password
     */
    public String getAltPassword() {
        if (getBoolean(strings[17])) {
            Base64Codec2 codec2 = new Base64Codec2();
            String str = getString(strings[16]);
            byte[] b1 = codec2.decodeToBytes(str.toCharArray());
            return new String(b1);
        }

        return getString(strings[16]);
    }

    public void setMultiThreaded(boolean value) {
        settings.put(strings[35], new Boolean(value));
    }

    public void setSubject(String value) {
        putString(strings[21], value);
    }


    public void setEmail(String value) {
        putString(strings[4], value);
    }

    public void setServerName(String value) {
        putString(strings[44], value);

    }

    public void setLocalFilter(boolean value) {
        settings.put(strings[3], new Boolean(value));
    }

    public void setPort(int value) {
        settings.put(strings[8], new Integer(value));
    }

    public void setAccountName(String value) {
        putString(strings[34], value);
    }

    public boolean isCacheEnabled() {
        return getBoolean(strings[20]);
    }

    public boolean isAutoRetry() {
        return getBoolean(strings[39]);
    }

    public void setCacheEnabled(boolean value) {
        settings.put(strings[20], new Boolean(value));
    }

    public String getDisplayName() {
        return getString(strings[11]);
    }

    public void setDisplayName(String value) {
        putString(strings[11], value);
    }

    public String getKeyAlias() {
        return getString(strings[33]);
    }

    public void setKeyAlias(String value) {
        putString(strings[33], value);
    }

    public void setBase64Encoded(boolean value) {
        settings.put(strings[17], new Boolean(value));
    }

    public void setTrustAll(boolean value) {
        settings.put(strings[31], new Boolean(value));
    }

    public void setKeepTimestamp(boolean value) {
        settings.put(strings[24], new Boolean(value));
    }


    public void setPassword(String value) {
        putString(strings[2], value);
    }

    public void setAltPassword(String value) {
        putString(strings[16], value);
    }

    public boolean isDebug() {
        return getBoolean(strings[26]);
    }


    public String getHostKey() {
        return getString(strings[47]);
    }

    public boolean isTrustAll() {
        return getBoolean(strings[31]);
    }

    public boolean isKeepTimestamp() {
        return getBoolean(strings[24]);
    }


    public int getTimeout() {
        return getInt(strings[22]);
    }


    public String getFileMask() {
        return getString(strings[15]);
    }

    public String getPrivateKeyPath() {
        return getString(strings[6]);
    }

    public String getCertificatePath() {
        return getString(strings[25]);
    }


    public String getHost() {
        return getString(strings[0]);
    }

    public void setHostKey(String value) {
        putString(strings[47], value);

    }

    public void setHost(String value) {
        putString(strings[0], value);
    }

    public void setFileMask(String value) {
        putString(strings[15], value);
    }

    public void setPrivateKeyPath(String value) {
        putString(strings[6], value);
    }

    public void setCertificatePath(String value) {
        putString(strings[25], value);
    }

    public void setOverwriteValue(String value) {
        putString(strings[38], value);
    }

    public void setRetryOnTimeoutValue(String value) {
        putString(strings[9], value);
    }

    public void setReplyTo(String value) {
        putString(strings[19], value);
    }

    public void setSmtpServer(String value) {
        putString(strings[18], value);
    }

    /**
     * Parses the stored overwrite value as a boolean.
     * @return true if the stored value is "true"
     */
    public boolean isOverwrite() {
        String value = getString(strings[38]);

        return value != null && Boolean.parseBoolean(value);
    }

    /**
     * Parses the stored retry value as a boolean.
     * @return true if the stored value is "true"
     */
    public boolean isRetryOnTimeout() {
        String value = getString(strings[9]);

        return value != null && Boolean.parseBoolean(value);
    }

    public String getReplyTo() {
        return getString(strings[19]);
    }

    public String getSmtpServer() {
        return getString(strings[18]);
    }

    public void setTimeout(int value) {
        settings.put(strings[22], new Integer(value));
    }

    public String getSender() {
        return getString(strings[27]);
    }

    public void setSender(String value) {
        settings.put(strings[27], value);
    }

    /**
     * Checks whether the host key text is non-empty.
     * @return true if the host key text is non-empty
     */
    public boolean hasHostKeyText() {
        return getString(strings[47]).length() > 0;
    }

    public boolean hasLocalDir() {
        return PathUtils.isNotEmpty(getLocalDir());
    }

    public boolean hasAltPassword() {
        String alt = getAltPassword();
        return !PathUtils.isNotEmpty(alt) || strings[5].equalsIgnoreCase(alt);
    }

    // Callers' names: setters paired with the getters above; the proxy port and type are kept beside the table.
    private int proxyPort;
    private String proxyType;
    public void setLocalDirectory(String value) { setLocalDir(value); }
    public void setKeepTimestamp(String value) { setKeepTimestamp(Boolean.valueOf(value).booleanValue()); }
    public void setProxyHost(String value) { putString(strings[32], value); }
    public void setProxyUser(String value) { putString(strings[40], value); }
    public void setProxyPassword(String value) { putString(strings[30], value); }
    public void setKeyStorePath(String value) { putString(strings[51], value); }
    public void setHostOverride(String value) { setHost(value); }
    public void setBinaryMode(String value) { settings.put(strings[36], Boolean.valueOf(value)); }
    public int getProxyPort() { return proxyPort; }
    public int getSocksPort() { return proxyPort; }
    public void setProxyPort(int value) { proxyPort = value; }
    public void setProxyType(String value) { proxyType = value; }
    private char clientCertificate;
    public boolean isClientCertificateEnabled() { return clientCertificate != 0; }
    public char getClientCertificate() { return clientCertificate; }
    public void setClientCertificate(char level) { clientCertificate = level; }

    public boolean hasHostKey() {
        return getHostKey() != null;
    }

    /**
     * Gets a String value from the hashtable.
     * @param name the name of the element to get
     * @return the String value returned from the hashtable, or "" if null
     */
    private String getString(String name) {
        Object result = settings.get(name);
        return result != null ? (String) result : "";
    }

    /**
     * Puts a string value into the hashtable, if the key and value are both non-null.
     * @param key the key of the element to put into the hashtable (the property name)
     * @param value the value of the element to put into the hashtable (the property value)
     */
    private void putString(String key, String value) {
        if (key != null && value != null) settings.put(key, value);
    }

    /**
     * Gets a boolean value from the hashtable.
     * @param name the name of the element to get
     * @return the boolean value returned from the hashtable, or false if null
     */
    private boolean getBoolean(String name) {
        Object result = settings.get(name);
        return result != null && ((Boolean) result).booleanValue();
    }

    /**
     * Gets an int value from the hashtable.
     * @param name the name of the element to get
     * @return the int value returned from the hashtable, or 0 if null
     */
    private int getInt(String name) {
        Object result = settings.get(name);
        return result != null ? ((Integer) result).intValue() : 0;
    }


    /**
     * Converts an encoded string into a character array for decoding.
     *
     * @param str the input string
     * @return char array to be decoded
     */
    private static char[] toXorChars(String str) {
        char[] data = str.toCharArray();

        if (data.length == 1)
            data[0] ^= 'N'; // 78

        return data;
    }


    /**
     * Restores the characters of an obfuscated string.
     *
     * @param data character array to restore
     * @return the <code>String</code> that was obfuscated
     */
    private static String xorDecode(char[] data) {
        for (int i = 0, l = data.length; i < l; ++i) {
            data[i] ^= (i % 5) == 1 ? 'D' : (i % 5) == 2 ? '$' : (i % 5) == 3 ? 'M' : (i % 5) == 0 ? '>' : 'N';
        }

        return new String(data).intern();
    }
}
