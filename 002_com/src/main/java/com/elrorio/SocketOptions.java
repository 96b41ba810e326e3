package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;

public class SocketOptions {

    public final boolean reuseAddress;
    public final Integer receiveBufferSize;
    public final Integer sendBufferSize;
    public final Integer trafficClass;
    public final Boolean tcpNoDelay;
    public final Boolean keepAlive;
    public final Duration soLinger;
    public final Duration soTimeout;
    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars(""))};

    public static SocketOptions defaults() {
        return new SocketOptions(true, null, null, null, null, null, null, null);
    }

    public SocketOptions(boolean reuseAddress,
                         Integer receiveBufferSize,
                         Integer sendBufferSize,
                         Integer trafficClass,
                         Boolean tcpNoDelay,
                         Boolean keepAlive,
                         Duration soLinger,
                         Duration soTimeout) {
        this.reuseAddress = reuseAddress;
        this.receiveBufferSize = receiveBufferSize;
        this.sendBufferSize = sendBufferSize;
        this.trafficClass = trafficClass;
        this.tcpNoDelay = tcpNoDelay;
        this.keepAlive = keepAlive;
        this.soLinger = soLinger;
        this.soTimeout = soTimeout;
    }

    public Socket apply(Socket socket) throws SocketException {
        if (reuseAddress) {
            socket.setReuseAddress(true);
        }
        if (receiveBufferSize != null) {
            socket.setReceiveBufferSize(receiveBufferSize);
        }
        if (sendBufferSize != null) {
            socket.setSendBufferSize(sendBufferSize);
        }
        if (trafficClass != null) {
            socket.setTrafficClass(trafficClass);
        }
        if (tcpNoDelay != null) {
            socket.setTcpNoDelay(tcpNoDelay);
        }
        if (keepAlive != null) {
            socket.setKeepAlive(keepAlive);
        }
        if (soLinger != null) {
            socket.setSoLinger(true, (int) soLinger.toSeconds());
        }
        if (soTimeout != null) {
            socket.setSoTimeout((int) soTimeout.toMillis());
        }
        return socket;
    }

    public DatagramSocket apply(DatagramSocket socket) throws SocketException {
        if (reuseAddress) {
            socket.setReuseAddress(true);
        }
        if (receiveBufferSize != null) {
            socket.setReceiveBufferSize(receiveBufferSize);
        }
        if (sendBufferSize != null) {
            socket.setSendBufferSize(sendBufferSize);
        }
        if (trafficClass != null) {
            socket.setTrafficClass(trafficClass);
        }
        if (soTimeout != null) {
            socket.setSoTimeout((int) soTimeout.toMillis());
        }
        return socket;
    }

    @Override
    public String toString() {
        int mode = SocketSwitch.mode;
        String s = STRINGS[6] + reuseAddress + STRINGS[1] + receiveBufferSize + STRINGS[5] + sendBufferSize + STRINGS[0] + trafficClass + STRINGS[4] + tcpNoDelay + STRINGS[2] + keepAlive + STRINGS[3] + soLinger + STRINGS[7] + soTimeout + '}'; //NON-NLS
        if (mode != 0) {
            Message.counter++;
        }
        return s;
    }

    // Unmasks an entry of the string table
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x13;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
