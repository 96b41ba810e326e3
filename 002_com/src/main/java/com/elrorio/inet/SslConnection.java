package com.elrorio.inet;

import com.elrorio.WrappedException;
import com.elrorio.IoUtils;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Vector;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Opens SSL socket connections, either directly or through a proxy.
 */
public class SslConnection extends TransferClient {

    protected static final String DEFAULT_PROTOCOL = xorToString(toXorChars(""));
    protected static final String DEFAULT_ALGORITHM = xorToString(toXorChars(""));
    protected static final String DEFAULT_KEYSTORE_TYPE = xorToString(toXorChars(""));

    private SSLSocketFactory socketFactory = null;
    private SSLSession session;

    protected String protocol = DEFAULT_PROTOCOL;
    protected String algorithm = DEFAULT_ALGORITHM;
    private String trustStorePath = null;
    private String trustStorePassword = null;
    private String trustStoreType = DEFAULT_KEYSTORE_TYPE;
    private String keyStorePath = null;
    private String keyStorePassword = null;
    private String keyStoreType = DEFAULT_KEYSTORE_TYPE;

    protected KeyManager[] keyManagers = null;
    protected TrustManager[] trustManagers = createTrustManagers();

    private Vector listeners2 = new Vector();
    public static int spinCount;

    private static final String[] strings2 = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars(""))
    };

    @Override
    protected void connect() throws IOException {
        int flag = spinCount;
        synchronized (this) {
            UrlParser parser = new UrlParser(this.request.getUrl());
            String host = parser.getHost();
            int port = parser.getPort();
            if (port == -1) {
                port = 443;
            }

            created:
            {
                if (this.request.getProxyHost() != null) {
                    System.setProperty(strings2[4], this.request.getProxyHost());
                    System.setProperty(strings2[5], "" + this.request.getProxyPort());
                    Socket proxySocket = new Socket(this.request.getProxyHost(), this.request.getProxyPort());
                    OutputStream proxyOutput = proxySocket.getOutputStream();
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(strings2[14] + host + "" + port + strings2[2]);
                    String header = this.request.getProxyHeader() != null ? this.request.getProxyHeader() : System.getProperty(strings2[10]);
                    if (header == null || header.isEmpty()) {
                        header = strings2[8];
                    }

                    buffer.append(strings2[6] + header + strings2[9]);
                    byte[] requestBytes;

                    try {
                        requestBytes = buffer.toString().getBytes(strings2[7]);
                    } catch (UnsupportedEncodingException exception) {
                        requestBytes = buffer.toString().getBytes();
                    }

                    proxyOutput.write(requestBytes);
                    proxyOutput.flush();
                    byte[] statusLine = new byte[200];
                    int length = 0;
                    int lineBreaks = 0;
                    int firstLineRead = 0;
                    InputStream proxyInput = proxySocket.getInputStream();

                    // read the proxy response up to the blank line, keeping only its first line
                    while (lineBreaks < 2) {
                        int read = proxyInput.read();
                        if (read < 0) {
                            throw new IOException(strings2[13]);
                        }

                        character:
                        {
                            if (read == 10) {
                                firstLineRead = 1;
                                ++lineBreaks;
                                if (flag == 0) {
                                    break character;
                                }

                                int counter = Message.counter;
                                ++counter;
                                Message.counter = counter;
                            }

                            if (read != 13) {
                                lineBreaks = 0;
                                if (firstLineRead == 0 && length < statusLine.length) {
                                    statusLine[length++] = (byte) read;
                                }
                            }
                        }

                        if (flag != 0) {
                            break;
                        }
                    }

                    String status;

                    try {
                        status = new String(statusLine, 0, length, strings2[7]);
                    } catch (UnsupportedEncodingException exception) {
                        status = new String(statusLine, 0, length);
                    }

                    if (status.toLowerCase().indexOf(strings2[12]) == -1) {
                        throw new IOException(strings2[3] + this.request.getProxyHost() + "" + this.request.getProxyPort());
                    }

                    if (this.socketFactory == null) {
                        try {
                            this.socketFactory = this.createSslContext().getSocketFactory();
                        } catch (Exception exception) {
                            throw new IOException(strings2[11] + exception.getMessage());
                        }
                    }

                    this.socket = (SSLSocket) this.socketFactory.createSocket(proxySocket, host, port, true);
                    if (flag == 0) {
                        break created;
                    }
                }

                if (this.socketFactory == null) {
                    try {
                        this.socketFactory = this.createSslContext().getSocketFactory();
                    } catch (Exception exception) {
                        throw new IOException(strings2[11] + exception.getMessage());
                    }
                }

                this.socket = (SSLSocket) this.socketFactory.createSocket(host, port);
            }

            int index = 0;
            while (index < this.listeners2.size()) {
                HandshakeCompletedListener listener = (HandshakeCompletedListener) this.listeners2.get(index);
                ((SSLSocket) this.socket).addHandshakeCompletedListener(listener);
                ++index;
                if (flag != 0) {
                    break;
                }
            }

            ((SSLSocket) this.socket).startHandshake();
            this.output = this.socket.getOutputStream();
            this.input = this.socket.getInputStream();
            this.session = ((SSLSocket) this.socket).getSession();
        }
    }

    /**
     * Returns the SSL session of the current connection.
     */
    public SSLSession getSession2() {
        return this.session;
    }

    /**
     * Adds an SSL handshake listener.
     */
    public void addListener(HandshakeCompletedListener listener) {
        synchronized (this) {
            this.listeners2.addElement(listener);
        }
    }

    /**
     * Removes an SSL handshake listener.
     */
    public void removeListener(HandshakeCompletedListener listener) {
        this.listeners2.removeElement(listener);
    }

    /**
     * Sets the secure socket factory.
     *
     * @param socketFactory a factory of SSLSocket objects.
     */
    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * Returns the secure socket factory.
     */
    public SSLSocketFactory getSocketFactory2() {
        return this.socketFactory;
    }

    /**
     * Loads the trust store from a file, using the default keystore type.
     */
    public void setTrustStore(String path, String password) throws WrappedException {
        this.loadTrustStore(path, password, DEFAULT_KEYSTORE_TYPE);
    }

    /**
     * Loads the trust store from a file; a null type selects the default keystore type.
     */
    public void loadTrustStore(String path, String password, String type) throws WrappedException {
        this.trustStorePath = path;
        this.trustStorePassword = password;
        this.trustStoreType = type != null ? type : DEFAULT_KEYSTORE_TYPE;
        FileInputStream stream = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(this.trustStoreType);
            stream = new FileInputStream(this.trustStorePath);
            keyStore.load(stream, this.trustStorePassword.toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(this.algorithm);
            factory.init(keyStore);
            this.trustManagers = factory.getTrustManagers();
        } catch (Exception exception) {
            throw new WrappedException(strings2[0x0], exception);
        } finally {
            IoUtils.closeQuietly(stream);
        }

    }

    /**
     * Loads the key store from a file, using the default keystore type.
     */
    public void setKeyStore(String path, String password) throws WrappedException {
        this.loadKeyStore(path, password, DEFAULT_KEYSTORE_TYPE);
    }

    /**
     * Loads the key store from a file; a null type selects the default keystore type.
     */
    public void loadKeyStore(String path, String password, String type) throws WrappedException {
        int count = spinCount;
        this.keyStorePath = path;
        this.keyStorePassword = password;
        this.keyStoreType = type != null ? type : DEFAULT_KEYSTORE_TYPE;
        FileInputStream stream = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(this.keyStoreType);
            stream = new FileInputStream(this.keyStorePath);
            keyStore.load(stream, this.keyStorePassword.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(this.algorithm);
            factory.init(keyStore, this.keyStorePassword.toCharArray());
            this.keyManagers = factory.getKeyManagers();
        } catch (Exception exception) {
            throw new WrappedException(strings2[0x1], exception);
        } finally {
            IoUtils.closeQuietly(stream);
        }

        if (Message.counter != 0) {
            ++count;
            spinCount = count;
        }

    }

    protected static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception exception) {
            return null;
        }
    }

    private SSLContext createSslContext() throws Exception {
        SSLContext context = SSLContext.getInstance(this.protocol);
        context.init(this.keyManagers, this.trustManagers, new SecureRandom());
        return context;
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 4;
        }

        return chars;
    }

    private static String xorToString(char[] chars) {
        int length = chars.length;

        for (int index = 0; length > index; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }

        return new String(chars).intern();
    }
}
