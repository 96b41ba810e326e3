package com.elrorio.inet;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

class SocketConnector2
    implements SocketOpener
{

    SocketConnector2(Session session, Session target, String s, String s1, int i, int j, boolean flag, boolean flag1)
    {
        this.session = session;
        validated = false;
        this.target = target;
        config = new ProxySettings(s, i, j);
        useSsl = flag;
        fallbackHost = s1;
        validated = flag1;
    }

    SocketConnector2(Session session, Session target, String s, String s1, int i, int j, boolean flag, boolean flag1, String s2, 
            int k, String s3, String s4, String s5)
    {
        this.session = session;
        validated = false;
        this.target = target;
        config = new ProxySettings(s, i, j, s2, k, s3, s4, s5);
        useSsl = flag;
        fallbackHost = s1;
        validated = flag1;
    }

    SocketConnector2(Session session, Session target, String s, String s1, int i, int j, boolean flag, boolean flag1,
            Placeholder tag)
    {
        this(session, target, s, s1, i, j, flag, flag1);
    }

    SocketConnector2(Session session, Session target, String s, String s1, int i, int j, boolean flag, boolean flag1, String s2,
            int k, String s3, String s4, String s5, Placeholder tag)
    {
        this(session, target, s, s1, i, j, flag, flag1, s2, k, s3, s4, s5);
    }

    @Override
    public Socket open(String s)
        throws InetException
    {
        try
        {
            try
            {
                if(!validated)
                    session.prepare(s);
                Socket socket = createSocket();
                session.enableTimeout(socket);
                if(useSsl)
                {
                    SSLSocket sslsocket = (SSLSocket)session.enableSsl(socket, true);
                    session.applySsl(sslsocket);
                    sslsocket.startHandshake();
                    socket = sslsocket;
                }
                if(validated)
                    session.prepare(s);
                return socket;
            }
            catch(Exception exception)
            {
                throw new InetException(exception.getMessage(), exception);
            }
        }
        finally
        {
            session.release();
        }
    }

    @Override
    public void close()
    {
    }

    // Connects to the configured host and retries once with the fallback host if that fails.
    private Socket createSocket()
        throws InetException
    {
        Socket socket;
        try
        {
            config.setReceiveBufferSize(session.maxLength);
            config.setSendBufferSize(session.maxLength);
            socket = config.openSocket();
        }
        catch(IOException ioexception)
        {
            if(!config.getHost().equals(fallbackHost))
            {
                session.logger.fine(strings[1] + config.getHost() + strings[0] + fallbackHost);
                target.proxyHost = fallbackHost;
                try
                {
                    config = new ProxySettings(fallbackHost, config.getPort(), config.getTimeout());
                    config.setReceiveBufferSize(session.maxLength);
                    config.setSendBufferSize(session.maxLength);
                    Socket socket1 = config.openSocket();
                    return socket1;
                }
                catch(Exception exception)
                {
                    throw new InetException(exception.getMessage(), ioexception);
                }
            } else
            {
                throw new InetException(strings[1] + config.getHost(), ioexception);
            }
        }
        return socket;
    }

    public void setValidated(boolean flag)
    {
        validated = flag;
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x7b;
        return achar;
    }

    private static String decodeString(char achar[])
    {
        int j = achar.length;
        char ac[] = achar;
        for(int i = 0; j > i; i++)
        {
            char ac1[] = ac;
            int k = i;
            char c = ac1[k];
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = '2';
                break;

            case 1:
                c1 = '~';
                break;

            case 2:
                c1 = '/';
                break;

            case 3:
                c1 = '1';
                break;

            default:
                c1 = '{';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    private ProxySettings config;
    private final boolean useSsl;
    private String fallbackHost;
    private Session target;
    private boolean validated;
    final Session session;
    private static final String strings[];

    static 
    {
        String as[] = new String[2];
        as[0] = decodeString(decodeChars(""));
        as[1] = decodeString(decodeChars(""));
        strings = as;
    }
}
