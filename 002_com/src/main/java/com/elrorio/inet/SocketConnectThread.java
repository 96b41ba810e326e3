package com.elrorio.inet;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 *  This class connects A Socket in it's own thread allowing for
 *  a method of timing out a socket connection attempt. 
 **/
class SocketConnectThread extends Thread {
	/**
	 * The socket for this thread
	 **/
	private volatile Socket socket = null;
	
	/**
	 * The remote server address to connect to
	 **/
	private InetAddress address = null;
	
	/**
	 * The remote port to connect to
	 **/
	private int port = 0;
	
	/**
	 * The error exception
	 **/
	private IOException error = null;
	
	/**
	 * The used timeout
	 **/
	private long timeout = 0;

	/**
	 * The local address to bind to
	 */
	private InetAddress localAddress = null;
	
	/**
	 * The local port to bind to
	 */
	private int localPort = 0;

	/**
	 * The running flag
	 */
	private boolean running = false;

	private int sendBufferSize = -1;
	private int receiveBufferSize = -1;

	/**
	 * Proxy settings
	 **/
	private boolean useProxy = false;
	private String proxyHost;
	private int proxyPort = 1080;
	private String proxyUser;
	private String proxyPassword;
	private String proxyType = encodedStrings[0];

	/**
	 * The remote host name to connect to
	 **/
	private String hostName = null;
	
	/**
	 * The flag for notifying the socket timer thread
	 **/
	private FlagTimerThread callback = null;
	
	/**
	 * Creates a thread connecting to the given address.
	 * 
	 * @param _address The InetAdress object.
	 * @param _port The Remote port.
	 * @param _timeout The connect timeout
	 */	
	SocketConnectThread(InetAddress _address, int _port, long _timeout) {
		this.address = _address;
		this.port = _port;
		this.timeout = _timeout;
	}

	SocketConnectThread(String newHost, int newPort, long newTimeout) {
		hostName = newHost;
		port     = newPort;
		timeout  = newTimeout;
	}

	SocketConnectThread(InetAddress _address, int _port, long _timeout, int sendBufferSize, int receiveBufferSize)
	{
		this(_address, _port, _timeout);
		this.sendBufferSize = sendBufferSize;
		this.receiveBufferSize = receiveBufferSize;
	}

	/**
	 * Creates a thread connecting to the given address from a local address.
	 * 
	 * @param _address The InetAdress object.
	 * @param _port The Remote port.
	 * @param _localAddress The InetAdress object. to bind to
	 * @param _localPort The local port to bind to
	 * @param _timeout The connect timeout
	 */	
	 SocketConnectThread(InetAddress _address, int _port, InetAddress _localAddress, int _localPort, long _timeout) {
		this.address = _address;
		this.port = _port;
		localAddress = _localAddress;
		localPort = _localPort;
		this.timeout = _timeout;
	}

	SocketConnectThread(InetAddress _address, int _port, InetAddress _localAddress, int _localPort, long _timeout, int sendBufferSize, int receiveBufferSize)
	{
		this(_address, _port, _localAddress, _localPort, _timeout);
		this.sendBufferSize = sendBufferSize;
		this.receiveBufferSize = receiveBufferSize;
	}	
	
	 SocketConnectThread(InetAddress _address, int _port, long _timeout, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyProtocol) {
		this(_address, _port, _timeout);
		useProxy = true;
		this.proxyHost = proxyHost;
		this.proxyUser = proxyUser;
		this.proxyPort = proxyPort;
		this.proxyPassword = proxyPassword;
		this.proxyType = proxyProtocol;
	}
	
	SocketConnectThread(String newHost, int newPort, long newTimeout, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyProtocol) {
		this(newHost, newPort, newTimeout);
		useProxy = true;
		this.proxyHost = proxyHost;
		this.proxyUser = proxyUser;
		this.proxyPort = proxyPort;
		this.proxyPassword = proxyPassword;
		this.proxyType = proxyProtocol;
	}
		
	/**
	 * The run method of the thread
	 */
	@Override
	public void run() {
		int mode = ControlState.mode;
		Socket newSocket = null;
		running = true;
		while(running) {
			try
			{
				if(localAddress == null)
				{
					if (!useProxy) {
						newSocket = address != null ? new Socket(address, port) : new Socket(hostName, port);
						if (mode != 0) {
							newSocket = createSocket();
						}
					} else {
						newSocket = createSocket();
					}
					if(newSocket == null)
						continue;
					configureBuffers(newSocket);
					running = false;
					if (mode == 0) {
						break;
					}
				}
				newSocket = new Socket(address, port, localAddress, localPort);
				configureBuffers(newSocket);
				running = false;
			}
			catch(ConnectException ex)
			{
				continue;
			}
			catch(IOException ex)
			{
				error = ex;
				running = false;
				break;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				error = new IOException(ex.getMessage());
				running = false;
				break;
			}
			if (mode == 0) {
				break;
			}
		}
		this.socket = newSocket;
		callback.setDone(true);
	}

 /**
   * Attempts to connect to the server through the configured proxy server.
 * @throws Exception 
   */
  public Socket createSocket() throws Exception {
	  ProxyTunnel proxy = null;
	  String hostAddr = null;
	  
	  if (proxyType == null) {
			proxyType = encodedStrings[0];
		}
		
	  if (proxyType.equals(encodedStrings[2])) {
		  	AlternateProxy pr = new AlternateProxy(proxyHost,proxyPort);
		  	pr.setCredentials(proxyUser, proxyPassword);
		  	proxy = pr;
	  } else if (proxyType.equals(encodedStrings[0])){
		  	TunnelConnection pr = new TunnelConnection(proxyHost,proxyPort);
		  	pr.setCredentials(proxyUser, proxyPassword);
		  	proxy = pr;
	  } else {
		  	// unsupported proxy type
		  	throw new Exception(encodedStrings[1]);
		  	
	  }
	  
	  if(address == null)
	  {
		  hostAddr = hostName;
	  } else
	  {
		  hostAddr = address.getHostAddress();
	  }
	  Socket connectSocket;
	  try
	  {
		  proxy.connect(null, hostAddr, port, timeout);
		  connectSocket = proxy.getSocket();
	  }
	  catch(Exception e)
	  {
		  connectSocket = null;
	  }
	  return connectSocket;
  }
	
	/**
	 * Test if this thread is connected.
	 * 
	 * @return The connected status of this thread.
	 */
	public boolean isConnected() {
		return socket != null;
	}
	
	/**
	 * Test if this thread is running.
	 * 
	 * @return whether this thread is running.
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Sets the running flag of this thread.
	 * 
	 * @param running whether this thread keeps running.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * Test if this thread has an exception on connecting.
	 * 
	 * @return whether this thread has an exception on connecting.
	 */	
	public boolean hasError() {
		return (error != null);
	}
	
	/**
	 * Returns the connected socket. 
	 * 
	 * @return The socket.
	 */
	public Socket getSocket() {
		return socket;
	}
	
	/**
	 * Returns last connect exception
	 * 
	 * @return an IOException if there was an exception in trying to connect a socket
	 */
	public IOException getError() {
		return error;	
	}

	/**
	 * Configures send and receive buffer sizes on the socket.
	 *
	 * @param _socket The Socket object.
	 *  
	 * @throws SocketException unable to set the new buffer sizes
	 */
	private void configureBuffers (Socket _socket) throws SocketException {
		if (sendBufferSize > 0) {
			_socket.setSendBufferSize(sendBufferSize);
		}
		if (receiveBufferSize > 0) {
			_socket.setReceiveBufferSize(receiveBufferSize);
		}
	}	
	
	/**
	 * Set the socket timer flag reference.
	 * The flag will be set to done once the socket is connected
	 * 
	 * @param aFlag the flag thread
	 */
	private void setCallback(FlagTimerThread aFlag) {
		callback = aFlag;
	}

	static void assignCallback(SocketConnectThread thread, FlagTimerThread aFlag) {
		thread.setCallback(aFlag);
	}
	
	private static final String encodedStrings[] = { 
	decodeString(decodeChars("")), 
	decodeString(decodeChars("")), 
	decodeString(decodeChars("")) 
	};

	private static char[] decodeChars(String s)
	{
		char asc[] = s.toCharArray();
		if(asc.length == 1)
			asc[0] = (char)(asc[0] ^ 0x42);
		return asc;
	}

	// XORs each character with a key taken from a five-value cycle
	private static String decodeString(char asc[])
	{
		int max = asc.length;
		char cArr[] = asc;
		for(int i = 0; i < max; i++)
		{
			char c = cArr[i];
			int rnd;
			switch(i % 5)
			{
			case 0:
				rnd = 67;
				break;

			case 1:
				rnd = 120;
				break;

			case 2:
				rnd = 121;
				break;

			case 3:
				rnd = 65;
				break;

			default:
				rnd = 66;
				break;
			}
			cArr[i] = (char)(c ^ rnd);
		}

		return (new String(cArr)).intern();
	}
			
}
