package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Connector that wraps plain socket into SSL socket.
 *
 */
public class SslConnector implements Connector2 {

    private SSLContext context;
    private String[] protocols;
    private String[] cipherSuites;
    private SocketConfigurer socketConfigurer;
    private boolean clientMode;
    private boolean layered;
    private HandshakeCompletedListener handshakeListener;

    public SslConnector(SSLContext context,
        String[] protocols,
        String[] cipherSuites,
        SocketConfigurer socketConfigurer,
        boolean clientMode,
        boolean layered,
        HandshakeCompletedListener handshakeListener
    ) {
        Preconditions.checkNotNull(context);
        this.context = context;
        this.protocols = protocols;
        this.cipherSuites = cipherSuites;
        Preconditions.checkNotNull(socketConfigurer);
        this.socketConfigurer = socketConfigurer;
        this.clientMode = clientMode;
        this.layered = layered;
        this.handshakeListener = handshakeListener;
    }

    @Override
    public void connect(Connection channel) throws ConnectionException {
        try {
            SSLSocket socket = ((SocketWrapper) channel).createSslSocket(
                context.getSocketFactory(), layered);
            configureSocket(socket);
            socket.startHandshake();
        } catch (Exception e) {
            throw new ConnectionException(e);
        }
    }

    @Override
    public void disconnect(Connection channel) throws ConnectionException {
        try {
            ((SocketWrapper) channel).startTls();
        } catch (Exception e) {
            throw new ConnectionException(e);
        }
    }

    public SSLContext getContext() {
        return context;
    }

    public void setContext(SSLContext context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public String[] getCipherSuites() {
        return cipherSuites;
    }

    public void setCipherSuites(String[] cipherSuites) {
        this.cipherSuites = cipherSuites;
    }

    public String[] getProtocols() {
        return protocols;
    }

    public void setProtocols(String[] protocols) {
        this.protocols = protocols;
    }

    public SocketConfigurer getSocketConfigurer() {
        return socketConfigurer;
    }

    public void setSocketConfigurer(SocketConfigurer socketConfigurer) {
        Preconditions.checkNotNull(socketConfigurer);
        this.socketConfigurer = socketConfigurer;
    }

    public boolean isClientMode() {
        return clientMode;
    }

    public void setClientMode(boolean clientMode) {
        this.clientMode = clientMode;
    }

    public boolean isLayered() {
        return layered;
    }

    public void setLayered(boolean layered) {
        this.layered = layered;
    }

    public HandshakeCompletedListener getHandshakeListener() {
        return handshakeListener;
    }

    public void setHandshakeListener(HandshakeCompletedListener handshakeListener) {
        this.handshakeListener = handshakeListener;
    }

    @Override
    public String toString() {
        int count = SharedCounter.count;
        String s = labels[6] + context +
            labels[0] + Arrays.toString(protocols) +
            labels[4] + Arrays.toString(cipherSuites) +
            labels[1] + socketConfigurer +
            labels[5] + clientMode +
            labels[3] + layered +
            labels[2] + handshakeListener +
            '}';
        // bumps the shared counter when the message counter is set
        if (Message.counter != 0) {
            count++;
            SharedCounter.count = count;
        }
        return s;
    }

    private void configureSocket(SSLSocket socket) {
        if (protocols != null && protocols.length > 0) {
            socket.setEnabledProtocols(protocols);
        }
        if (cipherSuites != null && cipherSuites.length > 0) {
            socket.setEnabledCipherSuites(cipherSuites);
        }
        socketConfigurer.configure(socket);
        socket.setUseClientMode(clientMode);
        if (handshakeListener != null) {
            socket.addHandshakeCompletedListener(handshakeListener);
        }
    }

    private static final String[] labels = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
        };
    
    private static char[] toXorChars(String value) {
        char[] result = (value).toCharArray();
        if (result.length == 1) {
            result[0] = (char) (104 ^ result[0]);
        }
        return result;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ decode(i));
        }
        return new String(chars).intern();
    }

    private static int decode(int index) {
        switch(index % 5) {
            case 0: return 62;
            case 1: return 6;
            case 2: return 1;
            case 3: return 110;
            default: return 104;
        }
    }

}
