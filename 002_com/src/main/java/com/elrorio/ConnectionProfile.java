/*
 * Stores the settings of a file transfer connection (host, credentials, key file, port, proxy and
 * a protocol code) and turns them into a FileTransfer. createTransfer returns a transfer the
 * profile already holds, disconnecting it if it is connected. Otherwise it builds one chosen by
 * securityMode, then applies the port if one was set and the proxy if its settings are complete.
 * The new transfer is kept in the profile, so later calls return that same object. setProtocol,
 * getProtocol, createClient, getUser and setRemoteDirectory are second names that delegate to
 * other members.
 */
package com.elrorio;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsImplicitTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.SftpFileTransfer;
import com.elrorio.filetransfer.TransferFailedException;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.File;

/**
 * Connection profile.  Holds the settings of a file
 * transfer connection.
 *
 */
public class ConnectionProfile
{
	// Fields
	String host;
	String username;
	String password;
	String account;
	File   keyFile = null;
	String keyPassphrase = null;
	
	/**
	 * -1 means no port was set. getPort then substitutes a protocol default, and createTransfer
	 * leaves the transfer's own port alone.
	 */
	int    port          = -1;
	
	String proxyHost     = null;
	/**
	 * 0 means no proxy port, and createTransfer skips proxy setup unless this value is non-zero.
	 */
	int    proxyPort     = 0;
	String proxyUser     = null;
	String proxyPassword = null;
	
	String proxyType     = null;
	
	FileTransfer transfer   = null;

	/**
	 * Holds one of the PROTOCOL_ codes. getProtocolName, createTransfer and getPort treat any
	 * value without its own case as plain FTP.
	 */
	int securityMode = 0;

	String profileName     = null;
	Logger2 log            = new Logger2();
	
	public static final int PROTOCOL_FTP  = 0;
	public static final int PROTOCOL_FTPS_IMPLICIT = 1;
	public static final int PROTOCOL_FTPS = 2;
	public static final int PROTOCOL_SFTP = 3;

	public static final int PROXY_HTTP    = 4;
	public static final int PROXY_SOCKS4  = 5;
	public static final int PROXY_SOCKS5  = 6;
	
	// Constructors ========================
	public ConnectionProfile(String host, String username, String password)
	{
		// Uses an empty account when none is given.
		this(host, username, password, "");
	}
	
	public ConnectionProfile(String host, String username, String password, String account)
	{
		this.host     = host;
		this.username = username;
		this.password = password;
		this.account  = account;
	}

	/**
	 * Copies every setting field. The key file becomes a new File for the same absolute path,
	 * while the transfer and log objects are shared with the source profile.
	 */
	public ConnectionProfile(ConnectionProfile settings) {
		host     = settings.getHost();
		username = settings.username;
		password = settings.password;
		account  = settings.account;
		
		if (settings.keyFile != null) {
			keyFile  = new File(settings.keyFile.getAbsolutePath());
		}
		keyPassphrase = settings.keyPassphrase;
		securityMode  = settings.securityMode;
		port          = settings.port;
		
		proxyType     = settings.proxyType;
		proxyHost     = settings.proxyHost;
		proxyPort     = settings.proxyPort;
		proxyUser     = settings.proxyUser;
		proxyPassword = settings.proxyPassword;
		
		transfer      = settings.transfer;
		remoteDir       = settings.remoteDir;
		profileName     = settings.profileName;
		log             = settings.log;
	}
	
	/**
	 * Takes host, user name and port from an existing transfer and keeps the transfer itself, so
	 * createTransfer will return it. Password, account and security mode keep their field
	 * defaults.
	 */
	public ConnectionProfile(FileTransfer transfer)
	{
		this.transfer = transfer;
		this.host     = transfer.getHost();
		this.username = transfer.getUsername();
		this.port     = transfer.getPort();
	}

	// Interface ===========================
	public void setKeyFile(File keyFile) {
		this.keyFile = keyFile;
	}
	
	public String getHost()
	{
		return host;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public File getKeyFile() {
		return keyFile;
	}
	
	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}
	
	public int getSecurityMode()
	{
		return securityMode;
	}
	
	public String getProtocolName()
	{
		String result;
		switch (securityMode)
		{
			case PROTOCOL_FTP:  result = strings[2]; break;
			case PROTOCOL_FTPS: result = strings[0]; break;
			case PROTOCOL_FTPS_IMPLICIT: result = strings[1]; break;
			case PROTOCOL_SFTP: result = strings[3]; break;
			default:            result = strings[2];
		}
		return result;
	}
	
	public void setSecurityMode(int securityMode)
	{
		this.securityMode = securityMode;
	}

	// The name the transfer task uses for the security mode (one of the PROTOCOL_ and PROXY_ constants).
	public void setProtocol(int protocol)
	{
		setSecurityMode(protocol);
	}

	public void setRemoteDirectory(String remoteDirectory)
	{
		setRemoteDir(remoteDirectory);
	}

	public void setProfileName(String profileName)
	{
		this.profileName = profileName;
	}

	public String getProfileName()
	{
		return profileName;
	}

	// The log of transfers made with this profile.
	public Logger2 getLog()
	{
		return log;
	}

	public FileTransfer createTransfer() throws TransferFailedException
	{
		// A held transfer is returned as it is, after being disconnected if connected. The port
		// and proxy steps further down are not applied to it.
		if (transfer != null)
		{ // Just disconnect the transfer if required.
			if (transfer.isConnected() == true)
			{
				transfer.disconnect();
			}
			return transfer;
		}
		else
		{ // Create a new connection based on security mode.
			switch (securityMode)
			{
				case PROTOCOL_FTPS:
				{
					transfer = new FtpsTransfer(getHost(), getUsername(), getPassword());
					break;
				}
				case PROTOCOL_FTPS_IMPLICIT: {
					transfer = new FtpsImplicitTransfer(getHost(), getUsername(), getPassword());
					break;
				}
				case PROTOCOL_SFTP:
				{
					// With a key file, the key parameters are used and a missing passphrase is
					// passed as an empty string. Without a key file, only password credentials are
					// passed. port is passed as stored, so it may be -1 here.
					SshParameters sshParams = null;
					if (keyFile != null) {
						if (keyPassphrase != null) {
							sshParams = new SshParameters(getHost(), port, 
									getUsername(), getPassword(),
									keyFile, keyPassphrase);
						} else {
							sshParams = new SshParameters(getHost(), port,
									getUsername(), getPassword(),
									keyFile, "");
						}
					} else {
						sshParams = new SshParameters(getHost(), port, getUsername(), getPassword());
					}
					transfer = new SftpFileTransfer(sshParams);
					break;
				}
				case PROTOCOL_FTP:
				default:
				{
					transfer = new FtpTransfer(getHost(), getUsername(), getPassword());
				}
			}
		}
		
		// Now, set the port if specified.
		if (port != -1) transfer.setPort(port);
		
		// Now, add in the proxy if specified.
		if (proxyType != null && !proxyType.equalsIgnoreCase(strings[4]) 
				&& proxyHost != null && !proxyHost.trim().isEmpty() 
				&& proxyPort != 0)
		{
			// Reached only when proxyType is set and differs, ignoring case, from one fixed
			// excluded name; proxyHost is not blank; and proxyPort is non-zero. Proxy credentials
			// are added only for a non-blank user, and the password may then be null.
			transfer.setProxyType(proxyType);
			transfer.setProxyHost(proxyHost, proxyPort);
			if (proxyUser != null && !proxyUser.trim().isEmpty())
			{
				transfer.setProxyCredentials(proxyUser, proxyPassword);
			}
		}

		return transfer;
	}
	
	public void setTransfer(FileTransfer transfer)
	{
		this.transfer = transfer;
	}

	// The names the transfer threads call these members by.
	String remoteDir = "";

	public String getRemoteDir()
	{
		return remoteDir;
	}

	public void setRemoteDir(String remoteDir)
	{
		this.remoteDir = remoteDir;
	}

	public FileTransfer createClient() throws TransferFailedException
	{
		return createTransfer();
	}

	/**
	 * Returns the held transfer without creating one. It stays null until createTransfer,
	 * setTransfer or the FileTransfer constructor supplies a transfer.
	 */
	public FileTransfer getClient()
	{
		return transfer;
	}

	public String getUser()
	{
		return getUsername();
	}

	public int getProtocol()
	{
		return getSecurityMode();
	}

	public int getPort()
	{
		// -1 maps to a protocol default: 22 for SFTP, 990 for implicit FTPS and 21 otherwise. Any
		// other stored value, including 0, is returned unchanged.
		switch (port)
		{
			case -1:
			{
				if (getSecurityMode() == PROTOCOL_FTP) return 21;
				if (getSecurityMode() == PROTOCOL_SFTP) return 22; // default
				if (getSecurityMode() == PROTOCOL_FTPS_IMPLICIT) return 990;
				if (getSecurityMode() == PROTOCOL_FTPS) return 21;
				return 21; // default to FTP..
			}
			default:
			{
				return port;
			}
		}
	}
	
	public void setPort(int port)
	{
		this.port = port;
	}

	// getters and setters
	public String getKeyPassphrase() {
		return keyPassphrase;
	}

	public void setKeyPassphrase(String keyPassphrase) {
		this.keyPassphrase = keyPassphrase;
	}
	
	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUser() {
		return proxyUser;
	}

	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public String getProxyType() {
		return proxyType;
	}

	public void setProxyType(String proxyType) {
		this.proxyType = proxyType;
	}
	
	
	private static final String[] strings = new String[] {
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars(""))};
    private static char[] toChars(String var) {
    	char[] c = var.toCharArray();
    	if (c.length == 1)
    		c[0] ^= 105;
    	return c;
    }
    private static String decode(char[] array) {
    	int mask;
    	for (int i = 0, l = array.length; i < l; i++) {
    		switch (i % 5) {
    			case 0: mask = 51; break;
    			case 1: mask = 25; break;
    			case 2: mask = 125; break;
    			case 3: mask = 40; break;
    			default: mask = 105;
    		}
    		array[i] ^= mask;
    	}
    	return new String(array).intern();
    }
}
