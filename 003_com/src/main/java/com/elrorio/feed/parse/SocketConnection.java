package com.elrorio.feed.parse;

import com.elrorio.net.SocketFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketConnection implements EventDispatcher {
    private Socket clientSocket;
    private ServerSocket serverSocket;
    private static String[] messages;

    // Decodes the XOR-masked state error messages.
    static {
        String[] values = new String[3];
        char[] chars = "".toCharArray();
        int length = chars.length;

        int index;
        for(index = 0; length > index; ++index) {
            switch (index % 5) {
                case 0:
                    chars[index] ^= 124;
                    break;
                case 1:
                    chars[index] ^= 62;
                    break;
                case 2:
                    chars[index] ^= 81;
                    break;
                case 3:
                    chars[index] ^= 56;
                    break;
                default:
                    chars[index] ^= 69;
            }
        }

        String value = (new String(chars)).intern();
        length = index;
        values[0] = value;
        chars = "".toCharArray();
        length = chars.length;

        for(index = 0; length > index; ++index) {
            switch (index % 5) {
                case 0:
                    chars[index] ^= 124;
                    break;
                case 1:
                    chars[index] ^= 62;
                    break;
                case 2:
                    chars[index] ^= 81;
                    break;
                case 3:
                    chars[index] ^= 56;
                    break;
                default:
                    chars[index] ^= 69;
            }
        }

        value = (new String(chars)).intern();
        length = index;
        values[1] = value;
        chars = "".toCharArray();
        length = chars.length;

        for(index = 0; length > index; ++index) {
            switch (index % 5) {
                case 0:
                    chars[index] ^= 124;
                    break;
                case 1:
                    chars[index] ^= 62;
                    break;
                case 2:
                    chars[index] ^= 81;
                    break;
                case 3:
                    chars[index] ^= 56;
                    break;
                default:
                    chars[index] ^= 69;
            }
        }

        value = (new String(chars)).intern();
        length = index;
        values[2] = value;
        messages = values;
    }

    public void listen(int port, int timeout) throws ConnectionException {
        ensureNotConnected();

        try {
            serverSocket = new ServerSocket(port, 1);
            serverSocket.setSoTimeout(timeout);
        } catch (Exception e) {
            throw new ConnectionException(e.getMessage(), e);
        }
    }

    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    public Socket getClientSocket() {
        return clientSocket;
    }

    public void accept(int timeout, int linger) throws ConnectionException {
        ensureListening();
        ensureNotConnected();

        try {
            clientSocket = serverSocket.accept();
            clientSocket.setSoTimeout(timeout);
            if (BaseEvent.mode == 0) {
                if (linger > 0) {
                    clientSocket.setSoLinger(true, linger);
                } else {
                    clientSocket.setSoLinger(false, 0);
                }
            }
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        }
    }

    public void connect(String ip, int port, int timeout, int linger) throws ConnectionException {
        ensureNotConnected();

        try {
            clientSocket = SocketFactory.connect(ip, port, timeout);
            clientSocket.setSoTimeout(timeout);
            if (BaseEvent.mode == 0) {
                if (linger > 0) {
                    clientSocket.setSoLinger(true, linger);
                } else {
                    clientSocket.setSoLinger(false, 0);
                }
            }
        } catch (Exception e) {
            throw new ConnectionException(e.getMessage(), e);
        }
    }

    public void close() {
        closeServerSocket();
        closeClientSocket();
    }

    public boolean isConnected() {
        return clientSocket != null;
    }

    public InputStream getInputStream() throws ConnectionException {
        ensureConnected();

        try {
            return clientSocket.getInputStream();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        }
    }

    public OutputStream getOutputStream() throws ConnectionException {
        ensureConnected();

        try {
            return clientSocket.getOutputStream();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        }
    }

    public String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "";
        }
    }

    private void closeServerSocket() {
        try {
            if (BaseEvent.mode != 0 || serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
        } finally {
            serverSocket = null;
        }

    }

    private void closeClientSocket() {
        try {
            if (BaseEvent.mode != 0 || clientSocket != null) {
                clientSocket.close();
            }
        } catch (IOException e) {
        } finally {
            clientSocket = null;
        }

    }

    private void ensureListening() {
        if (serverSocket == null) {
            throw new IllegalStateException(messages[0]);
        }
    }

    private void ensureConnected() {
        if (!isConnected()) {
            throw new IllegalStateException(messages[2]);
        }
    }

    private void ensureNotConnected() {
        if (isConnected()) {
            throw new IllegalStateException(messages[1]);
        }
    }
}
