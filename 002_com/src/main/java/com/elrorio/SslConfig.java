package com.elrorio;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslConfig {
    public static final String DEFAULT_PROVIDER = decodeString(decodeChars(""));
    public static final String DEFAULT_PROTOCOL = decodeString(decodeChars(""));
    public static final String DEFAULT_ALIAS = null;
    public static int debugFlag;

    private static volatile SslConfig INSTANCE = new SslConfig(DEFAULT_PROTOCOL, DEFAULT_PROVIDER, DEFAULT_ALIAS, new String[0]);

    public static SslConfig getDefault() {
        return INSTANCE;
    }

    public static void setDefault(SslConfig config) {
        INSTANCE = config;
    }

    public static void loadDefault(File propertiesFile) throws IOException, ConfigurationProperties.UnsupportedValueException {
        INSTANCE = fromFile(propertiesFile);
    }

    public static void loadDefaultFrom(String propertiesFile) throws IOException, ConfigurationProperties.UnsupportedValueException {
        loadDefault(new File(propertiesFile));
    }

    public static SslConfig fromFile(File file) throws IOException, ConfigurationProperties.UnsupportedValueException {
        ConfigurationProperties properties = ConfigurationProperties.forFile(file);
        String algorithm = (String) SslConfigProperties.ALGORITHM.read(properties);
        String provider = (String) SslConfigProperties.PROVIDER.read(properties);
        String alias = (String) SslConfigProperties.KEY_STORE.read(properties);
        String[] trustedFiles = (String[]) SslConfigProperties.TRUSTED_FILES.read(properties);

        return new SslConfig(algorithm, provider, alias, trustedFiles);
    }

    public static SslConfig save(SslConfig sslConfig, File file) throws IOException {
        ConfigurationProperties properties = new ConfigurationProperties();
        SslConfigProperties.ALGORITHM.write(sslConfig.algorithm, properties);
        SslConfigProperties.PROVIDER.write(sslConfig.provider, properties);
        SslConfigProperties.KEY_STORE.write(sslConfig.keyStorePath, properties);
        ConfigurationProperties.toFile(properties, file);
        return sslConfig;
    }

    public final String algorithm;
    public final String provider;
    public final String keyStorePath;
    public final String[] trustedFiles;

    public SslConfig(String algorithm, String provider, String keyStorePath, String[] trustedFiles) {
        Preconditions.requireNonNull((Object) provider);
        this.provider = provider;
        Preconditions.requireNonNull((Object) algorithm);
        this.algorithm = algorithm;
        this.keyStorePath = keyStorePath;
        Preconditions.requireNonNull(trustedFiles);
        this.trustedFiles = trustedFiles;
    }

    public KeyManagerFactory createKeyManagerFactory() throws Exception {
        return KeyManagerFactory.getInstance(algorithm, provider);
    }

    public TrustManagerFactory createTrustManagerFactory() throws Exception {
        return TrustManagerFactory.getInstance(algorithm, provider);
    }

    public SSLContext createSslContext(String sslProtocol) throws Exception {
        return SSLContext.getInstance(sslProtocol, provider);
    }

    @Override
    public String toString() {
        return textTable[0] + algorithm + '\'' +
                textTable[1] + provider + '\'' +
                textTable[3] + keyStorePath + '\'' +
                textTable[2] + Arrays.toString(trustedFiles) +
                '}';
    }

    private static final String[] textTable = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x65;
        }
        return chars;
    }

    // Reverses the rotating XOR applied to embedded strings.
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
