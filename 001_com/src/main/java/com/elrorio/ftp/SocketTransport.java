/*
 * Holds at most one connected socket and one listening socket. A caller either calls connect, or
 * calls listen and then accept. A non-null socket field is what counts as connected, and the
 * stream getters require it. Socket-layer errors are rethrown as ConnectionException, except in
 * close, which ignores them. Calling in the wrong state raises IllegalStateException. close clears
 * both fields, so the object can be reused for another listen or connect.
 */
package com.elrorio.ftp;

import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.EventDispatcher;
import com.elrorio.net.SocketFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketTransport
    implements EventDispatcher
{

    public SocketTransport()
    {
    }

    /**
     * The backlog of 1 queues only one pending connection. timeOut bounds how long accept blocks,
     * in milliseconds, and 0 means no limit under ServerSocket rules. Any construction or option
     * failure becomes a ConnectionException that carries the cause.
     */
    public void listen(int localPort, int timeOut)
        throws ConnectionException
    {
        checkNotConnected();
        try
        {
            serverSocket = new ServerSocket(localPort, 1);
            serverSocket.setSoTimeout(timeOut);
        }
        catch(Exception ex)
        {
            throw new ConnectionException(ex.getMessage(), ex);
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

    /**
     * A wait that runs past the timeout throws SocketTimeoutException, an IOException, so it
     * surfaces as ConnectionException. The listening socket stays open after the accept until
     * close. A soLinger above zero enables lingering for that many seconds; zero or negative
     * disables it.
     */
    public void accept(int timeOut, int soLinger)
        throws ConnectionException
    {
        checkListening();
        checkNotConnected();
        try
        {
            socket = serverSocket.accept();
            socket.setSoTimeout(timeOut);
            if(soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
            } else
            {
                socket.setSoLinger(false, 0);
            }
        }
        catch(IOException ex)
        {
            throw new ConnectionException(ex.getMessage(), ex);
        }
    }

    /**
     * timeOut goes to SocketFactory.connect and is also set as the read timeout on the returned
     * socket. soLinger follows the same rule as in accept.
     */
    public void connect(String host, int port, int timeOut, int soLinger)
        throws ConnectionException
    {
        checkNotConnected();
        try
        {
            socket = SocketFactory.connect(host, port, timeOut);
            socket.setSoTimeout(timeOut);
            if(soLinger > 0)
            {
                socket.setSoLinger(true, soLinger);
            } else
            {
                socket.setSoLinger(false, 0);
            }
        }
        catch(Exception ex)
        {
            throw new ConnectionException(ex.getMessage(), ex);
        }
    }

    /**
     * Closes the listening socket first, then the connected one. Each field is set to null even if
     * its close throws, so isConnected is false afterwards.
     */
    public void close()
    {
        closeServerSocket();
        closeSocket();
    }

    /**
     * Only checks that a socket object is held; the peer may already have gone away.
     */
    public boolean isConnected()
    {
        return socket != null;
    }

    public InputStream getInputStream()
        throws ConnectionException
    {
        checkConnected();
        try
        {
            return socket.getInputStream();
        }
        catch(IOException ex)
        {
            // Unlike listen, accept and connect, this wraps only the message and does not attach
            // the IOException as the cause.
            throw new ConnectionException(ex.getMessage());
        }
    }

    public OutputStream getOutputStream()
        throws ConnectionException
    {
        checkConnected();
        try
        {
            return socket.getOutputStream();
        }
        catch(IOException ex)
        {
            throw new ConnectionException(ex.getMessage());
        }
    }

    /**
     * Returns an empty string when the local host name cannot be resolved.
     */
    public String getLocalHostName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch(UnknownHostException ex)
        {
            return "";
        }
    }

    private void closeServerSocket()
    {
        try
        {
            if(serverSocket == null) {
				return;
			}
            serverSocket.close();
        }
        catch(IOException exception) {

		}
        finally
        {
            // The finally block runs after the early return too, so the field is null on every
            // path out.
            serverSocket = null;
        }
	}

    private void closeSocket()
    {
        try
        {
            if(socket == null) {
				return;
			}
            socket.close();
        }
        catch(IOException exception) {

		}
        finally
        {
            socket = null;
        }
	}

    /**
     * Each guard throws IllegalStateException with its message taken from strings.
     */
    private void checkListening()
    {
        if(serverSocket == null) {
			throw new IllegalStateException(strings[0]);
		}
	}

    private void checkConnected()
    {
        if(!isConnected()) {
			throw new IllegalStateException(strings[1]);
		}
	}

    private void checkNotConnected()
    {
        if(isConnected()) {
			throw new IllegalStateException(strings[2]);
		}
	}

    /**
     * serverSocket is set by listen, and socket by connect or accept. Only close clears them.
     */
    private ServerSocket serverSocket;
    private Socket socket;
    private static String strings[];

    // Decodes the obfuscated string constants
    static 
    {
        String values[] = new String[3];
        char chars[] = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? '!' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'L' : '8' : '\031' : 'x';

        values[0] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? '!' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'L' : '8' : '\031' : 'x';

        values[1] = new String(chars).intern();
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= i % 5 == 0 ? '!' : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'L' : '8' : '\031' : 'x';

        values[2] = new String(chars).intern();
        strings = values;
    }
}
