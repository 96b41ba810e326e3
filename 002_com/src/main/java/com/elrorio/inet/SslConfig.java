package com.elrorio.inet;

import java.io.FileInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import com.elrorio.IoUtils;
import com.elrorio.PathUtils;
import com.elrorio.Preconditions;

public class SslConfig
{

    protected String protocol;
    protected String algorithm;
    protected String keyStoreProvider;
    protected String sslProvider;
    protected String keyManagerProvider;
    protected String keyStoreType;
    protected KeyManager[] keyManagers;
    protected TrustManager[] trustManagers;


    public SslConfig(String protocol, String algorithm, String keyStoreProvider, String sslProvider, String keyManagerProvider, String keyStoreType, KeyManager[] keyManagers, TrustManager[] trustManagers)
    {
        this.protocol = protocol;
        this.algorithm = algorithm;
        this.keyStoreProvider = keyStoreProvider;
        this.sslProvider = sslProvider;
        this.keyManagerProvider = keyManagerProvider;
        this.keyStoreType = keyStoreType;
        this.keyManagers = keyManagers;
        this.trustManagers = trustManagers;
    }


    public SslConfig(String protocol, String algorithm, String sslProvider)
    {
        this(protocol, algorithm, null, sslProvider, null, DEFAULT_KEYSTORE_TYPE, null, defaultTrustManagers());
    }

    public SslConfig()
    {
        this(DEFAULT_PROTOCOL, DEFAULT_ALGORITHM, null);
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public void setAlgorithm(String algorithm)
    {
        this.algorithm = algorithm;
    }

    public String getKeyStoreType()
    {
        return keyStoreType;
    }

    public void setKeyStoreType(String type)
    {
        Preconditions.requireNonNullOnly((Object) type);

        try
        {
            // validates the type by creating a key store of it
            if(PathUtils.isNotEmpty(keyStoreProvider))
            {
                KeyStore.getInstance(type, keyStoreProvider);
                if(SecurityFlags.flag != 0)
                {
                    KeyStore.getInstance(type);
                }
            } else
            {
                KeyStore.getInstance(type);
            }
            keyStoreType = type;
        }
        catch(Exception exception)
        {
            throw new IllegalArgumentException(strings[0] + type);
        }
    }

    public void loadKeyManagers(String path, String password)
        throws InetException
    {
        Preconditions.requireNonNullOnly((Object) path);
        Preconditions.checkArgument(path.length() > 0, strings[1]);
        Preconditions.requireNonNullOnly((Object) password);

        FileInputStream inputstream = null;
        KeyStore keystore;

        try
        {

            if (PathUtils.isNotEmpty(this.keyStoreProvider))
            {
                keystore = KeyStore.getInstance(keyStoreType, keyStoreProvider);
            } else
            {
                keystore = KeyStore.getInstance(keyStoreType);
            }
            KeyManagerFactory keyManagerFactory;
            if(PathUtils.isNotEmpty(keyManagerProvider))
            {

                keyManagerFactory = KeyManagerFactory.getInstance(algorithm, keyManagerProvider);
            }
            else
            {
                keyManagerFactory = KeyManagerFactory.getInstance(algorithm);
            }

            inputstream = new FileInputStream(path);
            keystore.load(inputstream, password.toCharArray());
            keyManagerFactory.init(keystore, password.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        }
        catch(Exception exception)
        {
            throw new InetException(exception.getMessage(), exception);
        }
        finally
        {
            IoUtils.closeQuietly(inputstream);
        }
    }

    public void initKeyManagers(KeyStore keystore, String password) throws InetException {
        try
        {
            KeyManagerFactory keyManagerFactory;
            if(PathUtils.isNotEmpty(keyManagerProvider))
            {
                keyManagerFactory = KeyManagerFactory.getInstance(algorithm, keyManagerProvider);
                if(SecurityFlags.flag != 0)
                {

                    keyManagerFactory = KeyManagerFactory.getInstance(algorithm);
                }
            } else
            {
                keyManagerFactory = KeyManagerFactory.getInstance(algorithm);
            }
            keyManagerFactory.init(keystore, password.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        }
        catch(Exception exception)
        {
            throw new InetException(exception.getMessage(), exception);
        }
    }


    public void loadTrustManagers(String path, String password)
        throws InetException
    {
        Preconditions.requireNonNullOnly((Object) path);
        Preconditions.checkArgument(path.length() > 0, strings[1]);
        Preconditions.requireNonNullOnly((Object) password);
        FileInputStream inputstream = null;
        try
        {
            KeyStore keystore;
            if (PathUtils.isNotEmpty(keyStoreProvider))
            {
                keystore = KeyStore.getInstance(keyStoreType, keyStoreProvider);
            } else
            {
                keystore = KeyStore.getInstance(keyStoreType);
            }
            TrustManagerFactory trustManagerFactory;
            if(PathUtils.isNotEmpty(keyManagerProvider))
            {
                trustManagerFactory = TrustManagerFactory.getInstance(algorithm, keyManagerProvider);

            }
            else
            {
                trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            }

            inputstream = new FileInputStream(path);
            keystore.load(inputstream, password.toCharArray());

            trustManagerFactory.init(keystore);
            trustManagers = trustManagerFactory.getTrustManagers();
        }
        catch(Exception exception)
        {
            throw new InetException(exception.getMessage(), exception);
        }
        finally
        {
            IoUtils.closeQuietly(inputstream);
        }
    }


    public void initTrustManagers(KeyStore keystore) throws InetException
    {
        try
        {
            TrustManagerFactory trustManagerFactory;
            if(PathUtils.isNotEmpty(keyManagerProvider))
            {
                trustManagerFactory = TrustManagerFactory.getInstance(algorithm, keyManagerProvider);
            }
            else
            {
                trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            }
            trustManagerFactory.init(keystore);
            trustManagers = trustManagerFactory.getTrustManagers();
        }
        catch(Exception exception)
        {
            throw new InetException(exception.getMessage(), exception);
        }
    }

    public SSLContext createSslContext() throws InetException {
        try {
            SSLContext sslContext;

            if (PathUtils.isNotEmpty(sslProvider)) {
                sslContext = SSLContext.getInstance(protocol, sslProvider);
                if (SecurityFlags.flag != 0) {
                    sslContext = SSLContext.getInstance(protocol);
                }
            } else {
                sslContext = SSLContext.getInstance(protocol);
            }
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            return sslContext;
        } catch (Exception exception) {
            throw new InetException(exception.getMessage(), exception);
        }
    }

    public String getKeyManagerProvider()
    {
        return keyManagerProvider;
    }

    public void setKeyManagerProvider(String keyManagerProvider)
    {
        this.keyManagerProvider = keyManagerProvider;
    }

    public String getKeyStoreProvider()
    {
        return keyStoreProvider;
    }

    public void setKeyStoreProvider(String keyStoreProvider)
    {
        this.keyStoreProvider = keyStoreProvider;
    }

    public String getSslProvider()
    {
        return sslProvider;
    }

    public void setSslProvider(String sslProvider)
    {
        this.sslProvider = sslProvider;
    }

    protected static TrustManager[] defaultTrustManagers()
    {
        try
        {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory.getTrustManagers();
        }
        catch(GeneralSecurityException exception)
        {
            return null;
        }
    }

    protected static final String DEFAULT_PROTOCOL;
    protected static final String DEFAULT_ALGORITHM;
    protected static final String DEFAULT_PROVIDER_NAME;
    protected static final String DEFAULT_KEYSTORE_TYPE;
    private static final String strings[];

    static
    {
        String[] decoded = new String[2];
        DEFAULT_PROVIDER_NAME = decode(toXorChars(""));
        DEFAULT_ALGORITHM = decode(toXorChars(""));
        DEFAULT_PROTOCOL = decode(toXorChars(""));
        DEFAULT_KEYSTORE_TYPE = decode(toXorChars(""));
        decoded[0] = decode(toXorChars(""));
        decoded[1] = decode(toXorChars(""));
        strings = decoded;
    }

    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x5b);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 74;
                    break;
                }
                case 1: {
                    key = 105;
                    break;
                }
                case 2: {
                    key = 106;
                    break;
                }
                case 3: {
                    key = 17;
                    break;
                }
                default: {
                    key = 91;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

}
