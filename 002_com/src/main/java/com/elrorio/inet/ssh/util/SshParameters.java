/*
 * Holds the settings for one SSH connection: an optional proxy, the target host and port,
 * timeouts, socket options, a host key verifier, the user name and credentials (password, key
 * pair, or a ClientAuthentication). Every constructor ends in the 16-argument one, which enforces
 * a non-null hostname, verifier and username. The shorter constructors fill in port 22, 30000 for
 * both timeouts, no proxy and HostKeyVerificationService.NULL. A key file becomes a KeyPair as
 * soon as it is given, through one shared KeyPairAssembler, so a bad file or passphrase fails at
 * once with IllegalArgumentException. The Ssh* and ProxyUserId accessors read and write the same
 * fields as their plain-named counterparts.
 */
package com.elrorio.inet.ssh.util;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.authentication.ClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;

import java.io.File;
import java.io.Serializable;
import java.security.KeyPair;

public class SshParameters implements Serializable {

	/**
	 * Port used by every constructor that takes no port argument.
	 */
	private static final int defaultPort = 22;
	/**
	 * The short constructors use this value for both connectionTimeout and readingTimeout.
	 */
	private static final int defaultTimeout = 30000;
	/**
	 * A single static assembler serves every instance and both the File and String forms of
	 * setPrivateKey.
	 */
	private static final KeyPairAssembler keyPairAssembler = new KeyPairAssembler();

	private String proxyType;
	private String proxyHost;
	private int proxyPort;
	private String proxyUsername;
	private String proxyPassword;

	private String hostname;
	private int port;
	private long connectionTimeout;
	private long readingTimeout;
	private Integer socketTrafficClass;
	private Boolean tcpNoDelay;

	private HostKeyVerificationService hostKeyVerifier;
	private String username;
	private String password;
	private KeyPair keyPair;
	private ClientAuthentication clientAuthentication;

	public static int t = 0;

	/**
	 * Wraps any failure from the assembler, checked or unchecked, in IllegalArgumentException and
	 * keeps it as the cause, so callers see one unchecked type for a bad file or a wrong
	 * passphrase.
	 */
	private static KeyPair loadKeyPair(File keyFile, String passphrase) {
		try {
			return keyPairAssembler.restoreKeyPair(keyFile, passphrase);
		} catch (Exception e) {
			throw new IllegalArgumentException(encodedStrings[0], e);
		}
	}

	/**
	 * Only hostname, hostKeyVerifier and username are checked. Proxy fields, password, keyPair and
	 * clientAuthentication are stored as given and may be null, so password-only, key-only or
	 * mixed credentials all pass.
	 */
	public SshParameters(String proxyType, String proxyHost, int proxyPort,
						 String proxyUsername, String proxyPassword,
						 String hostname, int port,
						 long connectionTimeout, long readingTimeout, Integer socketTrafficClass, Boolean tcpNoDelay,
						 HostKeyVerificationService hostKeyVerifier,
						 String username,
						 String password, KeyPair keyPair,
						 ClientAuthentication clientAuthentication) {
		int count = t;
		this.proxyType = proxyType;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUsername = proxyUsername;
		this.proxyPassword = proxyPassword;

		// The checks sit among the assignments, so a null here aborts construction after the proxy
		// fields were set; the half-built object is never returned.
		Preconditions.requireNonNull(hostname);
		this.hostname = hostname;
		this.port = port;
		this.connectionTimeout = connectionTimeout;
		this.readingTimeout = readingTimeout;
		this.socketTrafficClass = socketTrafficClass;
		this.tcpNoDelay = tcpNoDelay;
		Preconditions.requireNonNull(hostKeyVerifier);
		this.hostKeyVerifier = hostKeyVerifier;
		Preconditions.requireNonNull(username);
		this.username = username;
		this.password = password;
		this.keyPair = keyPair;
		this.clientAuthentication = clientAuthentication;
		if (Message.tally != 0) {
			count++;
			t = count;
		}
	}

	/**
	 * The key file is loaded while the arguments to this() are evaluated, so an unreadable key
	 * throws before the hostname and username checks run. A null keyFile skips the assembler and
	 * stores a null keyPair.
	 */
	public SshParameters(String proxyType, String proxyHost, int proxyPort, String proxyUsername,
						 String proxyPassword, String hostname, int port, long connectionTimeout, long readingTimeout,
						 Integer socketTrafficClass, Boolean tcpNoDelay, HostKeyVerificationService hostKeyVerifier,
						 String username, String password, File keyFile, String passphrase,
						 ClientAuthentication clientAuthentication) {
		this(proxyType, proxyHost, proxyPort, proxyUsername, proxyPassword,
				hostname, port, connectionTimeout, readingTimeout,
				socketTrafficClass, tcpNoDelay, hostKeyVerifier,
				username, password,
				keyFile != null ? loadKeyPair(keyFile, passphrase) : null,
				clientAuthentication);
	}

	/**
	 * Fills in the defaults: no proxy (null fields, port 0), both timeouts 30000, socket options
	 * left null, and HostKeyVerificationService.NULL as verifier.
	 */
	public SshParameters(String hostname, int port, String username, String password, KeyPair keyPair) {
		this(null, null, 0, null, null, hostname, port, defaultTimeout, defaultTimeout, null, null, HostKeyVerificationService.NULL,
				username, password, keyPair, null);
	}

	/**
	 * Same as the port-taking form with port 22.
	 */
	public SshParameters(String hostname, String username, String password, KeyPair keyPair) {
		this(hostname, defaultPort, username, password, keyPair);
	}

	/**
	 * A null keyFile gives a null keyPair, and the passphrase is then ignored.
	 */
	public SshParameters(String hostname, int port, String username, String password, File keyFile, String passphrase) {
		this(hostname, port, username, password, keyFile != null ? loadKeyPair(keyFile, passphrase) : null);
	}

	/**
	 * Passes an empty string as passphrase.
	 */
	public SshParameters(String hostname, int port, String username, String password, File keyFile) {
		this(hostname, port, username, password, keyFile, "");
	}

	public SshParameters(String hostname, String username, String password, File keyFile) {
		this(hostname, defaultPort, username, password, keyFile);
	}

	/**
	 * Key-only login: password is stored as null.
	 */
	public SshParameters(String hostname, int port, String username, File keyFile, String passphrase) {
		this(hostname, port, username, null, keyFile, passphrase);
	}

	public SshParameters(String hostname, String username, File keyFile, String passphrase) {
		this(hostname, defaultPort, username, keyFile, passphrase);
	}

	public SshParameters(String hostname, int port, String username, File keyFile) {
		this(hostname, port, username, keyFile, "");
	}

	public SshParameters(String hostname, String username, File keyFile) {
		this(hostname, defaultPort, username, keyFile);
	}

	/**
	 * Password-only login: keyFile is null, so no key is loaded and the empty passphrase is never
	 * used.
	 */
	public SshParameters(String hostname, int port, String username, String password) {
		this(hostname, port, username, password, null, "");
	}

	public SshParameters(String hostname, String username, String password) {
		this(hostname, defaultPort, username, password);
	}

	/**
	 * Copies every field by reference into a new object, so keyPair, hostKeyVerifier and
	 * clientAuthentication are shared with the source. The null checks run again, and a source
	 * built through the constructors always passes them.
	 */
	public SshParameters(SshParameters sshParameters) {
		this(sshParameters.proxyType, sshParameters.proxyHost, sshParameters.proxyPort,
				sshParameters.proxyUsername, sshParameters.proxyPassword,
				sshParameters.hostname, sshParameters.port,
				sshParameters.connectionTimeout, sshParameters.readingTimeout,
				sshParameters.socketTrafficClass, sshParameters.tcpNoDelay,
				sshParameters.hostKeyVerifier,
				sshParameters.username, sshParameters.password, sshParameters.keyPair,
				sshParameters.clientAuthentication);
	}

	public String getProxyType() {
		return this.proxyType;
	}

	public void setProxyType(String proxyType) {
		this.proxyType = proxyType;
	}

	public String getProxyHost() {
		return this.proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public int getProxyPort() {
		return this.proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUsername() {
		return this.proxyUsername;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	/**
	 * Alias of getProxyUsername; both read the same field.
	 */
	public String getProxyUserId() {
		return this.proxyUsername;
	}

	public void setProxyUserId(String proxyUserId) {
		this.proxyUsername = proxyUserId;
	}

	public String getProxyPassword() {
		return this.proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public String getHostname() {
		return this.hostname;
	}

	/**
	 * Rejects null, as the constructor does, so hostname stays non-null for the whole life of the
	 * object.
	 */
	public void setHostname(String hostname) {
		Preconditions.requireNonNull(hostname);
		this.hostname = hostname;
	}

	/**
	 * Alias for hostname; the setter below applies the same null check.
	 */
	public String getSshHostname() {
		return this.hostname;
	}

	public void setSshHostname(String sshHostname) {
		Preconditions.requireNonNull(sshHostname);
		this.hostname = sshHostname;
	}

	public int getPort() {
		return this.port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Alias of getPort; both use the same field.
	 */
	public int getSshPort() {
		return this.port;
	}

	public void setSshPort(int sshPort) {
		this.port = sshPort;
	}

	public long getConnectionTimeout() {
		return this.connectionTimeout;
	}

	public void setConnectionTimeout(long connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public long getReadingTimeout() {
		return this.readingTimeout;
	}

	public void setReadingTimeout(long readingTimeout) {
		this.readingTimeout = readingTimeout;
	}

	public Integer getSocketTrafficClass() {
		return this.socketTrafficClass;
	}

	public void setSocketTrafficClass(Integer socketTrafficClass) {
		this.socketTrafficClass = socketTrafficClass;
	}

	public Boolean getTcpNoDelay() {
		return this.tcpNoDelay;
	}

	public void setTcpNoDelay(Boolean tcpNoDelay) {
		this.tcpNoDelay = tcpNoDelay;
	}

	public HostKeyVerificationService getHostKeyVerifier() {
		return this.hostKeyVerifier;
	}

	public void setHostKeyVerifier(HostKeyVerificationService hostKeyVerifier) {
		// Null is rejected here too, so code that uses the verifier can skip a null check.
		Preconditions.requireNonNull(hostKeyVerifier);
		this.hostKeyVerifier = hostKeyVerifier;
	}

	public String getUsername() {
		return this.username;
	}

	/**
	 * Same non-null rule as the constructor.
	 */
	public void setUsername(String username) {
		Preconditions.requireNonNull(username);
		this.username = username;
	}

	/**
	 * Alias of getUsername.
	 */
	public String getSshUsername() {
		return this.username;
	}

	public void setSshUsername(String sshUsername) {
		Preconditions.requireNonNull(sshUsername);
		this.username = sshUsername;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Alias of getPassword; null is allowed, as in the constructor.
	 */
	public String getSshPassword() {
		return this.password;
	}

	public void setSshPassword(String sshPassword) {
		this.password = sshPassword;
	}

	public KeyPair getKeyPair() {
		return this.keyPair;
	}

	public void setKeyPair(KeyPair keyPair) {
		this.keyPair = keyPair;
	}

	/**
	 * The field is assigned only after loading succeeds, so on failure the previous keyPair is
	 * kept.
	 */
	public void setPrivateKey(File keyFile, String passphrase) {
		this.keyPair = loadKeyPair(keyFile, passphrase);
	}

	/**
	 * Uses an empty string as passphrase.
	 */
	public void setPrivateKey(File keyFile) {
		this.setPrivateKey(keyFile, "");
	}

	/**
	 * Takes a path string and calls the assembler's String overload, with the same exception
	 * wrapping as loadKeyPair; the old keyPair survives a failure.
	 */
	public void setPrivateKey(String keyFile, String passphrase) {
		try {
			this.keyPair = keyPairAssembler.restoreKeyPair(keyFile, passphrase);
		} catch (Exception e) {
			throw new IllegalArgumentException(encodedStrings[0], e);
		}
	}

	public void setPrivateKey(String keyFile) {
		this.setPrivateKey(keyFile, "");
	}

	public ClientAuthentication getClientAuthentication() {
		return clientAuthentication;
	}

	public void setClientAuthentication(ClientAuthentication clientAuthentication) {
		this.clientAuthentication = clientAuthentication;
	}

	/**
	 * Builds a labelled dump of every field. For proxyPassword and password it prints only one of
	 * two fixed labels, chosen by whether the value is null, so the secret text itself never
	 * appears. Other fields are appended through their own toString.
	 */
	@Override
	public String toString() {
		int count = t;
		String result = encodedStrings[18]
				+ this.proxyType + '\'' + encodedStrings[2]
				+ this.proxyHost + '\'' + encodedStrings[11]
				+ this.proxyPort + encodedStrings[8]
				+ this.proxyUsername + '\'' + encodedStrings[3]
				+ ((this.proxyPassword != null) ? encodedStrings[5] : encodedStrings[17]) + '\'' + encodedStrings[15]
				+ this.hostname + '\'' + encodedStrings[13]
				+ this.port + encodedStrings[16]
				+ this.connectionTimeout + encodedStrings[1]
				+ this.readingTimeout + encodedStrings[7]
				+ this.socketTrafficClass + encodedStrings[6]
				+ this.tcpNoDelay + encodedStrings[10]
				+ this.hostKeyVerifier + encodedStrings[9]
				+ this.username + '\'' + encodedStrings[12]
				+ ((this.password != null) ? encodedStrings[5] : encodedStrings[17]) + '\'' + encodedStrings[14]
				+ this.keyPair + encodedStrings[4]
				+ this.clientAuthentication + '}';
		if (count != 0)
			Message.tally++;
		return result;
	}

	/**
	 * Label and message table built once when the class is initialised; index 0 is the message for
	 * key loading failures. The index order does not follow the order of use in toString.
	 */
	private static final String[] encodedStrings =
	{
		decodeString(toXoredChars("")),//0
		decodeString(toXoredChars("")),//1
		decodeString(toXoredChars("")),//2
		decodeString(toXoredChars("")),//3
		decodeString(toXoredChars("")),//4
		decodeString(toXoredChars("")),//5
		decodeString(toXoredChars("")),//6
		decodeString(toXoredChars("")),//7
		decodeString(toXoredChars("")),//8
		decodeString(toXoredChars("")),//9
		decodeString(toXoredChars("")),//10
		decodeString(toXoredChars("")),//11
		decodeString(toXoredChars("")),//12
		decodeString(toXoredChars("")),//13
		decodeString(toXoredChars("")),//14
		decodeString(toXoredChars("")),//15
		decodeString(toXoredChars("")),//16
		decodeString(toXoredChars("")),//17
		decodeString(toXoredChars(""))//18
	};

	/**
	 * Turns the string into a new char array. Only a one-character string is XORed with 0x44
	 * first; longer or shorter input is returned unchanged.
	 */
	@SuppressWarnings("all")
	private static char[] toXoredChars(String string) {
		char[] chars= string.toCharArray();
		if(chars.length==1)
			chars[0]=(char)(chars[0]^0x44);
		return chars;
	}

	/**
	 * XORs each char in place with a mask chosen by position modulo 5: 47, 123, 92 and 4 for
	 * remainders 0 to 3, and 68 for remainder 4. For example, index 7 gives remainder 2 and mask
	 * 92. The result is interned.
	 */
	private static String decodeString(char[] values) {
		final int _key=68;
		for(int i=0,n=values.length;i<n;i++)
		{
			int m=i%5;
			int keyMask=_key;
			switch(m)
			{
				case 0:keyMask=47;
					break;
				case 1:keyMask=123;
					break;
				case 2:keyMask=92;
					break;
				case 3:keyMask=4;
					break;
			}
			values[i]= (char) ((values[i]) ^ keyMask);
		}
		return new String(values).intern();
	}
}
