package com.elrorio;

import java.io.File;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 *  SSL context factory.
 */
public class SslContexts {

    public static SslConfig getProvider() {
        return provider;
    }

    public static void loadProvider(String path) {
        loadProvider(new File(path));
    }

    public static void setProvider(SslConfig provider) {
        SslContexts.provider = provider;
    }

    public static void loadProvider(File file) {
        try {
            if (file.canRead()) {
                provider = SslConfig.fromFile(file);
            }
        } catch (Exception e) {
            Logger.getLogger(labels[2]).log(Level.WARNING, labels[3], e);
        }
    }

    /**
     * Returns supported SSL protocols.
     *
     * @return supported SSL protocols.
     */
    public static String[] getSupportedProtocols() {
        SSLSocket socket = null;
        try {
            socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            return socket.getSupportedProtocols();
        } catch (Throwable e) {
            return new String[]{
                labels[6],
                labels[4],
                labels[7],
                labels[5]
            };
        } finally {
            IoUtils.closeQuietly(socket);
        }
    }

    public static String[] getEnabledProtocols() {
        return filterProtocols(getSupportedProtocols());
    }

    public static String[] filterProtocols(String[] protocols) {
        List list = new ArrayList(protocols.length);

        for (String p : protocols) {
            if (!ArrayUtil.contains(provider.trustedFiles, p)) {
                list.add(p);
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Returns supported SSL cipher suites.
     *
     * @return supported SSL cipher suites.
     */
    public static String[] getSupportedCipherSuites2() {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getSupportedCipherSuites();
    }

    /**
     * Creates SSL context.
     *
     * @param protocol SSL protocol.
     * @param key private key.
     * @param certs certificates.
     * @param ca trusted CA certificates.
     * @param config SSL configuration.
     * @param trustAnyCert whether any certificate is trusted.
     * @return created SSL context.
     * @throws SslSetupException when an error occurs.
     */
    public static SSLContext createSslContext(String protocol, PrivateKey key, Certificate[] certs, Certificate[] ca, SslConfig config, boolean trustAnyCert) throws SslSetupException {

        try {
            KeyStore keyStore = buildKeyStore(labels[0], key, certs, ca, config.keyStorePath);
            return createSslContext(protocol, keyStore, "", config, trustAnyCert);
        } catch (SslSetupException e) {
            throw e;
        } catch (Exception e) {
            throw new SslSetupException(e);
        }
    }

    /**
     * Creates SSL context.
     *
     * @param protocol SSL protocol.
     * @param keyStore key store.
     * @param keyStorePwd key store password.
     * @param config SSL configuration.
     * @param trustAnyCert whether any certificate is trusted.
     * @return created SSL context.
     * @throws SslSetupException when an error occurs.
     */
    public static SSLContext createSslContext(String protocol, KeyStore keyStore, String keyStorePwd, SslConfig config, boolean trustAnyCert) throws SslSetupException {

        try {
            KeyManagerFactory keyManagerFactory = config.createKeyManagerFactory();

            char[] pwd = keyStorePwd != null ? keyStorePwd.toCharArray() : new char[0];
            keyManagerFactory.init(keyStore, pwd);

            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            TrustManager[] trustManagers = SslContexts.trustManagers;

            if (!trustAnyCert) {
                TrustManagerFactory trustManagerFactory = config.createTrustManagerFactory();
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            }

            SSLContext ctx = config.createSslContext(protocol);
            ctx.init(keyManagers, trustManagers, new SecureRandom());

            return ctx;

        } catch (Exception e) {
            throw new SslSetupException(e);
        }
    }

    public static SSLContext createSslContext(String protocol, KeyStore keyStore, String keyStorePwd, SslConfig config) throws SslSetupException {

        try {
            KeyManagerFactory keyManagerFactory = config.createKeyManagerFactory();

            char[]pwd = keyStorePwd != null ? keyStorePwd.toCharArray() : new char[0];
            keyManagerFactory.init(keyStore, pwd);

            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            TrustManager[] trustManagers = null;

            if (KeyStores.hasCertificateEntries(keyStore)) {
                TrustManagerFactory trustManagerFactory = config.createTrustManagerFactory();
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            }

            SSLContext ctx = config.createSslContext(protocol);
            ctx.init(keyManagers, trustManagers, new SecureRandom());

            return ctx;

        } catch (Exception e) {
            throw new SslSetupException(e);
        }
    }

    public static SSLContext createSslContext(String protocol, SslConfig config) throws SslSetupException {

        try {
            SSLContext ctx = config.createSslContext(protocol);
            ctx.init(null, null, new SecureRandom());
            return ctx;
        } catch (Exception e) {
            throw new SslSetupException(e);
        }
    }

    private static KeyStore buildKeyStore(String alias, PrivateKey key, Certificate[] certs, Certificate[] ca, String keyStorePath) throws Exception {
        KeyStore keyStore = KeyStores.loadFromPassword(labels[1], "", keyStorePath);
        keyStore.setKeyEntry(alias, key, new char[0], certs);
        KeyStores.addCertificates(keyStore, ca);
        return keyStore;
    }

    private SslContexts() {
    }

    private static final TrustManager[] trustManagers;
    private static volatile SslConfig provider;
    private static final String[] labels;

    static {
        labels = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
        provider = SslConfig.getDefault();
        trustManagers = new TrustManager[]{new PermissiveTrustManager()};
    }

    private static char[] toChars(String result) {
        char[] chars = result.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 119;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 30;
                    break;
                case 1:
                    c = 108;
                    break;
                case 2:
                    c = 57;
                    break;
                case 3:
                    c = 53;
                    break;
                default:
                    c = 119;
                    break;
            }
            chars[i] ^= c;
        }
        return (new String(chars)).intern();
    }

}
