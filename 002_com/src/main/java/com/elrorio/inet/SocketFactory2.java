package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketFactory2 {

    public static Socket createSocket(InetAddress addr, int port, InetAddress localAddr, int localPort, long timeout) throws IOException {
        String javaVersion = System.getProperty(strings[5]);
        return isLegacyJvm(javaVersion) ? slowCreate(addr, port, localAddr, localPort, timeout) : fastCreate(addr, port, timeout, 0, 0, localAddr, localPort);
    }

    private static boolean isLegacyJvm(String javaVersion) {
        return javaVersion.startsWith(strings[2]) || javaVersion.startsWith(strings[3]) ||
                javaVersion.startsWith(strings[1]) || javaVersion.startsWith(strings[0]);
    }

    public static Socket createSocket(
        InetAddress addr, int port, InetAddress localAddr, int localPort, long timeout,
        int sendBufferSize, int receiveBufferSize) throws IOException {
        String javaVersion = System.getProperty(strings[5]);
        return isLegacyJvm(javaVersion) ?
            slowCreate(addr, port, localAddr, localPort, timeout, sendBufferSize, receiveBufferSize) :
            fastCreate(addr, port, timeout, sendBufferSize, receiveBufferSize, localAddr, localPort);
    }

    public static Socket createSocket(InetAddress addr, int port, long timeout) throws IOException {
        String javaVersion = System.getProperty(strings[5]);
        return isLegacyJvm(javaVersion) ? slowCreate(addr, port, timeout) : fastCreate(addr, port, timeout, 0, 0, null, 0);
    }

    private static Socket slowCreate(InetAddress addr, int port, InetAddress localAddr, int localPort, long timeout) throws IOException {
        SocketConnectThread thread = new SocketConnectThread(addr, port, localAddr, localPort, timeout);
        return awaitConnection(timeout, thread);
    }

    private static Socket slowCreate(InetAddress addr, int port, long timeout) throws IOException {
        SocketConnectThread thread = new SocketConnectThread(addr, port, timeout);
        return awaitConnection(timeout, thread);
    }

    private static Socket slowCreate(InetAddress addr, int port, long timeout, int sendBufferSize, int receiveBufferSize) throws IOException {
        SocketConnectThread thread = new SocketConnectThread(addr, port, timeout, sendBufferSize, receiveBufferSize);
        return awaitConnection(timeout, thread);
    }

    private static Socket awaitConnection(long timeout, SocketConnectThread thread) throws IOException {
        FlagTimerThread timerThread = new FlagTimerThread(false, timeout);
        SocketConnectThread.assignCallback(thread, timerThread);
        thread.start();
        timerThread.start();

        while (!timerThread.isDone());

        if (thread.isConnected()) {
            return thread.getSocket();
        } else if (thread.hasError()) {
            IOException e = thread.getError();
            thread.setRunning(false);
            throw e;
        } else {
            thread.setRunning(false);
            throw new InterruptedIOException(strings[13] + timeout + strings[12]);
        }
    }

    private static Socket slowCreate(InetAddress addr, int port, InetAddress localAddr, int localPort,
            long timeout, int sendBufferSize, int receiveBufferSize) throws IOException {
            SocketConnectThread thread =
                new SocketConnectThread(addr, port, localAddr, localPort, timeout, sendBufferSize, receiveBufferSize);
        return awaitConnection(timeout, thread);
    }

    public static Socket createSocket(InetAddress addr, int port, long timeout, int sendBufferSize, int receiveBufferSize) throws IOException {
        String javaVersion = System.getProperty(strings[5]);
        return isLegacyJvm(javaVersion) ? slowCreate(addr, port, timeout, sendBufferSize, receiveBufferSize) :
                fastCreate(addr, port, timeout, sendBufferSize, receiveBufferSize, null, 0);
    }

    public static Socket createSocket(
        String host, int port, long timeout, String proxyHost, int proxyPort, String proxyUser,
        String proxyPassword, String ntlmDomain) throws IOException {
        String javaVersion = System.getProperty(strings[5]);
        return isLegacyJvm(javaVersion) ?
            slowCreate(host, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, ntlmDomain) :
            fastCreate(host, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, ntlmDomain);
    }

    public static Socket createSocket(String host, int port, long timeout) throws IOException {
        InetAddress addr = InetAddress.getByName(host);
        return createSocket(addr, port, timeout);
    }

    public static Socket createSocket(String host, int port, long timeout, int sendBufferSize, int receiveBufferSize) throws IOException {
        InetAddress addr = InetAddress.getByName(host);
        return createSocket(addr, port, timeout, sendBufferSize, receiveBufferSize);
    }

    private static Socket slowCreate(
        String host, int port, long timeout, String proxyHost, int proxyPort,
        String proxyUser, String proxyPassword, String ntlmDomain) throws IOException {
        SocketConnectThread thread;
        try {
            InetAddress addr = InetAddress.getByName(host);
            thread = new SocketConnectThread(addr, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, ntlmDomain);

        } catch (Exception e) {
            thread = new SocketConnectThread(host, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, ntlmDomain);
        }
        return awaitConnection(timeout, thread);
    }

    private static Socket fastCreate(
        String host, int port, long timeout, String proxyHost, int proxyPort,
        String proxyUser, String proxyPassword, String ntlmDomain) throws IOException {
        InetAddress addr = InetAddress.getByName(host);
        SocketConnectThread ct =
            new SocketConnectThread(addr, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, ntlmDomain);
        try {
            Socket s = ct.createSocket();
            if (s != null) {
                return s;
            } else {
                throw new Exception(strings[4]);
            }
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    private static Socket fastCreate(InetAddress addr, int port, long timeout, int sendBufferSize, int receiveBufferSize, InetAddress localAddr, int localPort) throws IOException {
        try {
            Class socketClass = Class.forName(strings[8]);
            Socket socket = (Socket) socketClass.newInstance();
            Class inetAddressClass = Class.forName(strings[7]);

            Class[] connectMethodParam = { inetAddressClass, Integer.TYPE };

            Class socketAddressClass = Class.forName(strings[10]);
            Class proxyClass = Class.forName(strings[11]);

            Constructor proxyConstructor = proxyClass.getConstructor(socketAddressClass, Integer.TYPE);

            Object proxyParams[] = new Object[2];

            if (localAddr != null) {
                proxyParams[0] = localAddr;
                proxyParams[1] = new Integer(localPort);

                Object proxy = proxyConstructor.newInstance(proxyParams);

                Object[] methodParams = new Object[] { proxy };
                socketClass.getMethod(strings[9], new Class[] { inetAddressClass }).invoke(socket, methodParams);
            }


            Object destinationAddress;

            proxyParams[0] = addr;
            proxyParams[1] = new Integer(port);

            destinationAddress = proxyConstructor.newInstance(proxyParams);

            Object[] connectParams = new Object[] { destinationAddress, new Integer((int)timeout) };

            socketClass.getMethod(strings[6], connectMethodParam).invoke(socket, connectParams);

            if (sendBufferSize > 0) socket.setSendBufferSize(sendBufferSize);
            if (receiveBufferSize > 0) socket.setReceiveBufferSize(receiveBufferSize);

            return socket;

        } catch (InvocationTargetException e) {
            throw IoUtils.toIOException(e.getTargetException());
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }

    }

    private SocketFactory2() {
    }

    private static String decode(final char[] s) {
        int i, len = s.length;
        for (i = 0; i < len; i++) {
            s[i] = (char)(s[i] ^ "t  *'".charAt(i % 5));
        }
        return new String(s).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= '\'';
        }
        return chars;
    }

    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
    };
}
