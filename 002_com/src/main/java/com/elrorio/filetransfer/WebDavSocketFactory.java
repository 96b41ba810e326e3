/*
 * SSL socket factory for commons-httpclient that builds a new SSLContext for every socket it
 * creates. Each context is initialised with the key managers and trust managers that the owning
 * WebDavFileTransfer holds at that moment, so changes to them affect later sockets. Every
 * createSocket overload ends in the SSLSocketFactory from that context.
 */
package com.elrorio.filetransfer;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

class WebDavSocketFactory implements SecureProtocolSocketFactory {

    /**
     * Supplies the key and trust managers, which are read on each socket request and not cached
     * here.
     */
    final WebDavFileTransfer transfer;

    /**
     * The protocol name passed to SSLContext.getInstance.
     */
    private static final String sslProtocolName = decode(toChars(""));

    WebDavSocketFactory(WebDavFileTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public Socket createSocket(Socket socket,
                               String host,
                               int port,
                               boolean autoClose) throws IOException {
        // Layers SSL over a socket that is already connected. autoClose decides whether closing
        // the SSL socket also closes that socket.
        return createSslFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               org.apache.commons.httpclient.params.HttpConnectionParams params) throws IOException {
        // The HttpConnectionParams are ignored. The call is passed on without them, so no setting
        // from params reaches the socket.
        return createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host,
                               int port,
                               InetAddress localAddress,
                               int localPort) throws IOException {
        return createSslFactory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host,
                               int port)
        throws IOException {
        return createSslFactory().createSocket(host, port);
    }

    private SSLSocketFactory createSslFactory() throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance(sslProtocolName);
            // A null SecureRandom makes the context use the default source of randomness.
            sslContext.init(transfer.keyManagers, transfer.trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as an unknown protocol or bad managers, is turned into an
            // IOException through IoUtils, as the createSocket signatures require.
            throw IoUtils.toIOException(e);
        }
    }

    /**
     * The AccessToken is not used; construction matches the single-argument constructor.
     */
    WebDavSocketFactory(WebDavFileTransfer transfer, AccessToken accessToken) {
        this(transfer);
    }

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only one-character input gets this extra mask before decode.
            chars[0] ^= 0x2b;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
