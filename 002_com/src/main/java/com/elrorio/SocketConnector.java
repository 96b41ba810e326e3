package com.elrorio;

import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketConnector implements Connector<ByteSource> {
    private final ConnectionSpec spec;
    private final SocketOptions options;
    private static final String[] encoded;

    public static SocketConnector create(String host, int port, long timeout) {
        return new SocketConnector(new ConnectionSpec(new TransportAddress(host, port), timeout), SocketOptions.defaults());
    }

    public SocketConnector(ConnectionSpec spec, SocketOptions options) {
        Preconditions.checkNotNull(spec);
        this.spec = spec;
        Preconditions.checkNotNull(options);
        this.options = options;
    }

    public SocketConnector(ConnectionSpec spec) {
        this(spec, SocketOptions.defaults());
    }

    public TransportAddress getAddress() {
        return this.spec.getRemoteAddress();
    }

    @Override
    public ByteSource connect() throws ArchiveIOException {
        Socket socket = null;
        try {
            socket = new Socket();
            this.configureSocket(socket);
            socket.connect(this.spec.getRemoteAddress().asSocketAddress(), (int)this.spec.getTimeout());
            return new SocketTransport(socket);
        } catch (SocketTimeoutException e) {
            IoUtils.closeQuietly(socket);
            throw new Base();
        } catch (Exception e) {
            IoUtils.closeQuietly(socket);
            throw new ArchiveIOException(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(encoded[0]);
        buffer.append(this.spec);
        buffer.append(encoded[1]);
        buffer.append(this.options);
        buffer.append('}');
        return buffer.toString();
    }

    protected void configureSocket(Socket socket) throws Exception {
        socket.setSoTimeout((int)this.spec.getTimeout());
        if (this.spec.getLocalAddress() != null) {
            socket.bind(this.spec.getLocalAddress().asSocketAddress());
        }
        this.options.apply(socket);
    }

    private static char[] decodeChars(String text) {
        char[] value = text.toCharArray();
        if (value.length == 1) {
            char[] cArray = value;
            cArray[0] = (char)(cArray[0] ^ 0x3C);
        }
        return value;
    }

    private static String decodeString(char[] value) {
        int n = value.length;
        int n2 = 0;
        while ((int)n > n2) {
            int n3 = n2;
            value[n3] = (char)(value[n3] ^ "\u0006*\u0003'<".charAt(n2 % 5));
            n2 = (int)n2 + 1;
        }
        return new String(value).intern();
    }

    static {
        String[] stringArray = new String[2];
        stringArray[0] = SocketConnector.decodeString(SocketConnector.decodeChars(""));
        stringArray[1] = SocketConnector.decodeString(SocketConnector.decodeChars(""));
        encoded = stringArray;
    }
}
