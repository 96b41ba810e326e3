package com.elrorio.net;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Separate thread to create a socket connection for sites that may not
 * be responding on connection attempts.  
 * 
 */
class ConnectThread  extends Thread
{
      private volatile Socket socket; 
      private InetAddress address;
      private int port;
      private IOException error;
      private int timeout;
      private InetAddress localAddress;
      private int localPort;
      private boolean running = false;
      

      /**
       * Creates an instance of ConnectThread
       * 
       * @param addr inet address
       * @param port port number
       * @param timeout connect timeout
       */
    public ConnectThread(InetAddress addr, int port, int timeout)
    {
        this.address = addr;
        this.port = port;
        this.timeout = timeout;
    }


    /*
     * Version of constructor that supports local bind address.
     */
    public ConnectThread
    		(InetAddress addr, int port, InetAddress bindAddr, int bindPort, int timeout)
    {
        this.address = addr;
        this.port = port;
        this.localAddress = bindAddr;
        this.localPort = bindPort;
        this.timeout = timeout;
    }
    

    /**
     * Runner
     */
    public void run()
    {
        Socket sock = null;
        running = true;
        while (this.running)
        {
            try
            {
            	//use local bind address?
            	if (localAddress != null)
            		sock = new Socket(address, port, localAddress, localPort);
	            else
	                sock = new Socket(address, port);

                running = false;
                break;
            }
            catch (ConnectException ex)
            {
                continue;
            }
            catch (IOException ex)
            {
                error = ex;
                running = false;
                break;
            }
        }
        
        socket = sock;
    }


    /**
     * Returns true if a socket connection was established
     *
     * @return true if connected
     */
    public boolean isConnected()
    {
		if (socket != null)
		    return true;
	
	    return false;
    }


    /**
     * Returns true while the thread is running
     *
     * @return true while running
     */
    public boolean isRunning()
    {
        return running;
    }


    /**
     * Sets the running condition for the thread.
     *
     * @param newRunning running state
     */
    public void setRunning(boolean newRunning)
    {
        this.running = newRunning;
    }


    /**
     * Returns true if an IOException was encountered during socket
     * construction.
     *
     * @return true if connection error
     */
    public boolean hasError()
    {
    	if (error == null)
    		return false;
    		
        return true;
    }


    /**
     * Returns the created socket
     *
     * @return Socket
     */
    public Socket getSocket()
    {
        return(socket);
    }


    /**
     * Returns the IO exception encountered if one occurred.
     *
     * @return IOException
     */
    public IOException getError()
    {
        return(error);
    }
}
