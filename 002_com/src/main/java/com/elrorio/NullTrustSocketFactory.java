/*
 * Provides a SocketFactory that hands out sockets from a wrapped SSLSocketFactory. By default that
 * factory comes from an SSL context set up with no key managers and a single
 * PermissiveTrustManager. Each createSocket overload passes its arguments unchanged to the wrapped
 * factory. Both getDefault and the no-argument constructor go through createContext, so each call
 * builds a new context.
 */
package com.elrorio;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A socket factory that ignores SSL certificates.
 */
@PublicApi
public class NullTrustSocketFactory extends SocketFactory {

	private final SSLSocketFactory base;
	private static final String algorithm = unmaskString(unmaskChars(""));

	/** Returns the factory's default instance. */
	public static SocketFactory getDefault() {
		// Checked failures, such as an unknown protocol name or a failed init, are wrapped in a
		// RuntimeException because getDefault declares no checked exceptions.
		try {
			SSLContext context = createContext();
			SSLSocketFactory socketFactory = context.getSocketFactory();
			return new NullTrustSocketFactory(socketFactory);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static SSLContext createContext() throws NoSuchAlgorithmException, KeyManagementException {
		SSLContext sslContext = SSLContext.getInstance(algorithm);
		// An empty KeyManager array means no client certificate is offered. A new SecureRandom
		// supplies the context's randomness.
		sslContext.init(new KeyManager[0], new TrustManager[] { new PermissiveTrustManager() }, new SecureRandom());
		return sslContext;
	}

	/** Creates the socket factory. */
	public NullTrustSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
		this(createContext().getSocketFactory());
	}
	
	/**
	 * Lets callers wrap any SSLSocketFactory, and a null one is rejected up front.
	 */
	public NullTrustSocketFactory(SSLSocketFactory base) {
		Preconditions.requireNonNull(base);
		this.base = base;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the wrapped factory.
		return base.createSocket();
	}

	/**
	 * Creates a Socket and connects it to the specified remote host at the
	 * specified remote port.
	 * 
	 * @param host
	 *          The name or IP address of the remote host.
	 * @param port
	 *          The remote port to connect to.
	 */
	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return base.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, 
		InetAddress localAddress, int localPort) throws IOException {
		return base.createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) 
		throws IOException {
		return base.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress host, int port, 
		InetAddress localAddress, int localPort) 
		throws IOException {
		return base.createSocket(host, port, localAddress, localPort);
	}
	
	private static char[] unmaskChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 118);
		}
			return chars;
	}
	
	
	/**
	 * Each char is XORed in place with a key picked by its index modulo 5, and the result is
	 * interned.
	 */
	static private String unmaskString(char[] string) {
		for(int i=0,l=string.length;i< l;i++){
							string[i] = (char) (string[i]^(i%5==0?110:i%5==1?70:i%5==2?118:i%5==3?5:118));
					}
			
		return new String(string).intern();
	}

}
