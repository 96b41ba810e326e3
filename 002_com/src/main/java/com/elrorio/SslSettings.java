package com.elrorio;

import static com.elrorio.Preconditions.requireNonNull;

import javax.net.ssl.SSLEngine;

/**
 * <code>SslSettings</code> encapsulates several SSL connection settings such
 * as client authentication, cipher suites, and protocols to be used for the
 * handshake.
 *
 */
public class SslSettings {
	/**
	 * Whether client authentication is required.
	 */
	public final boolean needClientAuth;
	
	/**
	 * Whether client authentication is desired.
	 */
	public final boolean wantClientAuth;
	
	/**
	 * Cipher suites to use for the handshake. If null, SSLEngine defaults are used.
	 */
	public final String[] cipherSuites;
	
	/**
	 * Protocols to use for the handshake.
	 */
	public final String[] protocols;
	
	/**
	 * Creates a new <code>SslSettings</code> with the specified
	 * parameters.
	 *
	 * @param needClientAuth whether client authentication is required.
	 * @param wantClientAuth whether client authentication is requested.
	 * @param cipherSuites the array of cipher suites to use for the handshake. Set to
	 *                      null, or an empty array, for SSLEngine default.
	 * @param protocols the array of protocols to use for the handshake. Cannot be set to null.
	 *
	 * @throws NullPointerException if <code>protocols</code> is null.
	 */
	public SslSettings(boolean needClientAuth, 
					   boolean wantClientAuth, 
					   String[] cipherSuites, 
					   String[] protocols) {
		this.needClientAuth = needClientAuth;
		this.wantClientAuth = wantClientAuth;
		this.cipherSuites = cipherSuites;
		requireNonNull(protocols);
		this.protocols = protocols;
	}
	
	/**
	 * Apply the current ssl settings to the specified <code>SSLEngine</code>.
	 */
	public void apply(SSLEngine engine) {
		engine.setUseClientMode(false);
		engine.setNeedClientAuth(needClientAuth);
		engine.setWantClientAuth(wantClientAuth);

		if(cipherSuites != null && cipherSuites.length > 0)
			engine.setEnabledCipherSuites(cipherSuites);

		engine.setEnabledProtocols(protocols);
	}
	
	@Override
	public String toString() {
		return strings[0] + needClientAuth
			+ strings[1] + wantClientAuth
			+ strings[3] + ArrayUtil.format(cipherSuites)
			+ strings[2] + ArrayUtil.format(protocols)
			+ '}';
	}
	
	private static String decodeString(char[] in) {
		for(int i = 0, length = in.length;length > i;i++) {
			in[i] ^= switch (i % 5) {
				case 0 -> 23;
				case 1 -> 69;
				case 2 -> 11;
				case 3 -> 90;
				default -> 84;
			};
		}
		return new String(in).intern();
	}
	private static char[] decodeChars(String str) {
		char[] result = str.toCharArray();
		if(result.length == 1) result[0] = (char)(result[0] ^ 84);
		return result;
	}
	private static final String[] strings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};
}
