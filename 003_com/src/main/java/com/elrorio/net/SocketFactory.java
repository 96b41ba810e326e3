package com.elrorio.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Socket factory class. Uses generated Thread instances to implement
 * connect timeout behavior.
 * 
 */
public class SocketFactory 
{
    protected static final int POLL_INTERVAL = 50;
    public static boolean bypass;
    
    private static String[] strings = { 
	     unscrambleString("".toCharArray()),
             unscrambleString("".toCharArray())
	 };
    
    
    /**
     * Creates a socket connection to the specified inet address/port. If
     * a positive timeout is specified, an InterruptedIOException is thrown
     * at the end of the timeout period.
     *
     * @param addr inet address
     * @param port port number
     * @param timeout connect timeout
     * @return socket
     * @throws IOException if socket connection fails
     */ 
    public static Socket connect(InetAddress addr, int port, int timeout)
        throws IOException
    {
        ConnectThread ct = null;
        Socket sock = null;
        int count = 0;

        ct = new ConnectThread(addr, port, timeout);
        ct.start();
        while (true)
        {

            if (ct.isConnected())
            {
            	sock = ct.getSocket();
            	return(sock);
            }

            if (!ct.hasError())
            {
               try
               {
                   Thread.sleep(POLL_INTERVAL);
               }
               catch (InterruptedException ex)
               {
                   // ignore 
               }
               count += POLL_INTERVAL;
               if (timeout > 0)
               {
                   if (count > timeout)
                   {
                       ct.setRunning(false);
                       throw new InterruptedIOException(strings[0] + 
						        timeout + 
						        strings[1]);
                   }
               }
           }
           else
           {
                IOException ioe = ct.getError();
                ct.setRunning(false);
                throw(ioe);
           }
        }
    }
 

    /**
     * Creates a socket connection to the specified inet address/port. If
     * a positive timeout is specified, an InterruptedIOException is thrown
     * at the end of the timeout period.
     *
     * @param host host
     * @param port port number
     * @param timeout connect timeout
     * @return socket
     * @throws IOException if socket connection fails
     */ 
    public static Socket connect(String host, int port, int timeout)
        throws IOException
    {
        return(connect(InetAddress.getByName(host), port, timeout));
    }
    
    
    /*
     * Version of connect supporting local bind addresses.
     */
    public static Socket connect
    		(InetAddress addr, int port, InetAddress bindAddr, int bindPort, int timeout)
        throws IOException
    {
        ConnectThread ct = null;
        Socket sock = null;
        int count = 0;

        ct = new ConnectThread(addr, port, bindAddr, bindPort, timeout);
        ct.start();
        while (true)
        {

            if (ct.isConnected())
            {
            	sock = ct.getSocket();
            	return(sock);
            }

            if (!ct.hasError())
            {
               try
               {
                   Thread.sleep(POLL_INTERVAL);
               }
               catch (InterruptedException ex)
               {
                   // ignore 
               }
               count += POLL_INTERVAL;
               if (timeout > 0)
               {
                   if (count > timeout)
                   {
                       ct.setRunning(false);
                       throw new InterruptedIOException(strings[0] +
                        timeout +
                        strings[1]);
                   }
               }
           }
           else
           {
                IOException ioe = ct.getError();
                ct.setRunning(false);
                throw(ioe);
           }
        }
    }


    /*
     * Creates an interned string from a char array.
     */
    private static String unscrambleString(char[] src)
    {
		for (int i = 0; i < src.length; i++)
		{
			switch(i%5)
			{
		    case 0:  src[i] ^= 71;
		    		 break;
		    case 1:  src[i] ^= 61;
	 				 break;
		    case 2:  src[i] ^= 102;
   					 break;
		    case 3:  src[i] ^= 100;
   					 break;
		    case 4:  src[i] ^= 30;
   					 break;
			}
		}

        return new String(src).intern();
	}
}
