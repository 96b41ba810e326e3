package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class SocketConnection
    implements RemoteConnection
{
    private Socket socket;
    private ServerSocket serverSocket;
    private boolean compressed = false;
    private DeflaterOutputStream output = null;
    private InflaterInputStream input = null;
    private int localPort = -1;
    private int proxyPort = -1;
    private static final String[] labels = new String[]{decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};

    @Override
    public void sendCommand(RoundRobinCounter counter, int maxConnections)
        throws InetException
    {
        ensureNotConnected();
        try
        {
            serverSocket = PortBinder.bindServerSocket(counter);
            serverSocket.setSoTimeout(maxConnections);
        }
        catch (Exception localException)
        {
            throw new InetException(localException.getMessage(), localException);
        }
    }

    public ServerSocket getServerSocket()
    {
        return serverSocket;
    }

    public Socket getSocket()
    {
        return socket;
    }

    public void accept(int soTimeout, int soLinger, boolean keepAlive)
        throws InetException
    {
        ensureListening();
        ensureNotConnected();
        try
        {
            socket = serverSocket.accept();
            socket.setReuseAddress(true);
            socket.setSoTimeout(soTimeout);
            socket.setKeepAlive(keepAlive);
            if (soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
                if (!DispatchableEvent.enabled)
                {
                    return;
                }
            }
            socket.setSoLinger(false, 0);
        }
        catch (IOException e)
        {
            throw new InetException(e.getMessage(), e);
        }
    }

    @Override
    public void setLimits(int soTimeout, int soLinger)
        throws InetException
    {
        ensureListening();
        ensureNotConnected();
        try
        {
            socket = serverSocket.accept();
            socket.setReuseAddress(true);
            socket.setSoTimeout(soTimeout);
            if (soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
                if (!DispatchableEvent.enabled)
                {
                    return;
                }
            }
            socket.setSoLinger(false, 0);
        }
        catch (IOException localIOException)
        {
            throw new InetException(localIOException.getMessage(), localIOException);
        }
    }

    @Override
    public void connect(String host, int port, int soTimeout, int soLinger, boolean keepAlive)
        throws InetException
    {
        ensureNotConnected();
        try
        {
            socket = SocketFactory2.createSocket(host, port, soTimeout, localPort, proxyPort);
            socket.setReuseAddress(true);
            socket.setSoTimeout(soTimeout);
            socket.setKeepAlive(keepAlive);
            if (soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
                if (!DispatchableEvent.enabled)
                {
                    return;
                }
            }
            socket.setSoLinger(false, 0);
        }
        catch (Exception localException)
        {
            throw new InetException(localException.getMessage(), localException);
        }
    }

    public void connect(String host, int port, int soTimeout, int soLinger)
        throws InetException
    {
        ensureNotConnected();
        try
        {
            socket = SocketFactory2.createSocket(host, port, soTimeout, localPort, proxyPort);
            socket.setReuseAddress(true);
            socket.setSoTimeout(soTimeout);
            if (soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
                if (!DispatchableEvent.enabled)
                {
                    return;
                }
            }
            socket.setSoLinger(false, 0);
        }
        catch (Exception localException)
        {
            throw new InetException(localException.getMessage(), localException);
        }
    }

    @Override
    public void connectViaProxy(String host, int port, int soTimeout, boolean keepAlive, int soLinger,
            String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyExtra)
        throws InetException
    {
        ensureNotConnected();
        try
        {
            socket = SocketFactory2.createSocket(
                host, port, soTimeout, proxyHost, proxyPort, proxyUser, proxyPassword, proxyExtra);
            socket.setReuseAddress(true);
            socket.setSoTimeout(soTimeout);
            socket.setKeepAlive(keepAlive);
            if (soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
                if (!DispatchableEvent.enabled)
                {
                    return;
                }
            }
            socket.setSoLinger(false, 0);
        }
        catch (Exception e)
        {
            throw new InetException(e.getMessage(), e);
        }
    }

    public void connect(String host, int port, int soTimeout, int soLinger,
            String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyExtra)
        throws InetException
    {
        ensureNotConnected();
        try
        {
            socket = SocketFactory2.createSocket(
                host, port, soTimeout, proxyHost, proxyPort, proxyUser, proxyPassword, proxyExtra);
            socket.setReuseAddress(true);
            socket.setSoTimeout(soTimeout);
            if (soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
                if (!DispatchableEvent.enabled)
                {
                    return;
                }
            }
            socket.setSoLinger(false, 0);
        }
        catch (Exception e)
        {
            throw new InetException(e.getMessage(), e);
        }
    }

    @Override
    public void disconnect()
    {
        closeStreams();
        closeServerSocket();
        closeSocket();
    }

    @Override
    public boolean isConnected()
    {
        return socket != null;
    }

    @Override
    public InputStream getInputStream()
        throws InetException
    {
        ensureConnected();
        try
        {
            if (!compressed)
            {
                return socket.getInputStream();
            }
            input = new InflaterInputStream(socket.getInputStream());
            return input;
        }
        catch (IOException localIOException)
        {
            throw new InetException(localIOException.getMessage());
        }
    }

    @Override
    public OutputStream getOutputStream()
        throws InetException
    {
        ensureConnected();
        try
        {
            if (!compressed)
            {
                return socket.getOutputStream();
            }
            output = new DeflaterOutputStream(socket.getOutputStream());
            return output;
        }
        catch (IOException localIOException)
        {
            throw new InetException(localIOException.getMessage());
        }
    }

    @Override
    public String getServerResponse()
    {
        try
        {
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException ignore)
        {
            return "";
        }
    }

    @Override
    public void setSecure(boolean compressed)
    {
        this.compressed = compressed;
    }

    @Override
    public void setBufferSize(int localPort)
    {
        this.localPort = localPort;
    }

    @Override
    public void setTimeout(int proxyPort)
    {
        this.proxyPort = proxyPort;
    }

    @Override
    public String toString()
    {
        return labels[3] + socket + labels[7] + serverSocket + labels[5] + compressed + labels[1] + output + labels[6] + input + labels[2] + localPort + labels[4] + proxyPort + '}';
    }

    private void closeServerSocket()
    {
        com.elrorio.IoUtils.closeQuietly(serverSocket);
        serverSocket = null;
    }

    private void closeSocket()
    {
        com.elrorio.IoUtils.closeQuietly(socket);
        socket = null;
    }

    private void closeStreams()
    {
        com.elrorio.IoUtils.closeQuietly(output);
        output = null;
        com.elrorio.IoUtils.closeQuietly(input);
        input = null;
    }

    private void ensureListening()
    {
        if (serverSocket == null)
        {
            throw new IllegalStateException(labels[9]);
        }
    }

    private void ensureConnected()
    {
        if (!isConnected())
        {
            throw new IllegalStateException(labels[8]);
        }
    }

    private void ensureNotConnected()
    {
        if (isConnected())
        {
            throw new IllegalStateException(labels[0]);
        }
    }

    private static char[] decodeChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 52;
        }
        return charArray;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{33,79,102,109,52}[i % 5];
        }
        return new String(chars).intern();
    }
}
