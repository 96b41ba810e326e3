/*
 * Holds the values needed to open and run one remote session: server address, credentials,
 * transfer flags, proxy details and panel-specific restrictions. The constructor registers the new
 * object with its owning panel through setSettings. The getters for host, user, password and proxy
 * host turn null into an empty string in their plain branch. The user and password getters
 * Base64-decode the stored text when the encoded flag is set. The proxy host, proxy port, proxy
 * flag, connected flag and secure flag have defaults; the other fields come from the constructor
 * or the setters.
 */
package com.elrorio.ftpapplet;

import com.elrorio.net.Base64Codec;

public class ConnectionSettings
{
   private String host;
   private String directory;
   private boolean passive;
   private String username;
   private String password;
   private int port;
   private String protocol;
   private boolean anonymous;
   private String proxyUser;
   private String proxyPassword;
   private boolean encoded;
   /**
    * Chooses the path in ClientFactory.createClient: true builds the client reflectively, while
    * false, the starting value, gives a plain FileManager.
    */
   private boolean connected = false;
   private String proxyHost = "";
   /**
    * Default proxy port, 1080, the usual SOCKS port; it stays in use until setProxyPort changes
    * it.
    */
   private int socksPort = 1080;
   private boolean tunneled = false;
   private boolean secure = false;
   /**
    * Panel that owns these settings; getOwner returns it, and ClientFactory passes it as the
    * client's first constructor argument.
    */
   private FtpAppletPanel client;

   public ConnectionSettings(
      FtpAppletPanel client,
      String host, String username, String password, int port,
      boolean passive, String directory, String protocol, boolean anonymous,
      String proxyUser, boolean encoded, String proxyPassword, boolean secure)
   {
      this.client = client;
      
      this.host = host;
      this.username = username;
      this.password = password;
      this.port = port;
      this.passive = passive;
      this.directory = directory;
      this.protocol = protocol;
      this.anonymous = anonymous;
      this.proxyUser = proxyUser;
      this.encoded = encoded;
      this.proxyPassword = proxyPassword;
      this.secure = secure;
      // Runs last, after every constructor field is assigned, so the panel receives a fully filled
      // object; moving it earlier would hand over half-set fields.
      client.setSettings(this);
   }
   
   public FtpAppletPanel getOwner()
   {
      return client;
   }

   public String getDirectory()
   {
      return directory;
   }

   public String getHost()
   {
      return host == null ? "" : host;
   }

   /**
    * When encoded, the stored password is read as Base64 text, and the decoded bytes become a
    * String in the platform default charset; e.g. a stored "cGFzcw==" is returned as "pass".
    */
   public String getPassword()
   {
      if (encoded)
      {
         Base64Codec codec = new Base64Codec();
         char[] chars = password.toCharArray();
         byte[] decoded = codec.decode(chars);
         return new String(decoded);
      }
      return password == null ? "" : password;
   }

   public int getPort()
   {
      return port;
   }

   public String getProtocol()
   {
      return protocol;
   }

   /**
    * Same rule as getPassword: the stored value is decoded when encoded is set, and otherwise a
    * null becomes an empty string.
    */
   public String getUser()
   {
      if (encoded)
      {
         Base64Codec codec = new Base64Codec();
         char[] chars = username.toCharArray();
         byte[] decoded = codec.decode(chars);
         return new String(decoded);
      }
      return username == null ? "" : username;
   }

   public boolean isPassive()
   {
      return passive;
   }

   public void setDirectory(String directory)
   {
      this.directory = directory;
   }

   public void setHost(String host)
   {
      this.host = host;
   }

   public void setPassive(boolean passive)
   {
      this.passive = passive;
   }

   public void setPort(int port)
   {
      this.port = port;
   }

   public void setProtocol(String protocol)
   {
      this.protocol = protocol;
   }

   public boolean isAnonymous()
   {
      return anonymous;
   }

   public void setAnonymous(boolean anonymous)
   {
      this.anonymous = anonymous;
   }

   public String getProxyUser()
   {
      return proxyUser;
   }

   public void setProxyUser(String proxyUser)
   {
      this.proxyUser = proxyUser;
   }

   public String getProxyPassword()
   {
      return proxyPassword;
   }

   public void setProxyPassword(String proxyPassword)
   {
      this.proxyPassword = proxyPassword;
   }

   /**
    * Changes how getUser and getPassword read their stored values, so it must match the form in
    * which the user and password were stored.
    */
   public void setEncoded(boolean encoded)
   {
      this.encoded = encoded;
   }

   public void setPassword(String password)
   {
      this.password = password;
   }

   public void setUser(String username)
   {
      this.username = username;
   }

   public void setProxyHost(String proxyHost)
   {
      this.proxyHost = proxyHost;
   }
   
   public boolean isConnected()
   {
      return connected;
   }

   /**
    * Reports the secure flag, set by the constructor's last argument or by setAlternateMode.
    */
   public boolean isAlternateMode()
   {
      return secure;
   }

   public String getProxyHost()
   {
      return proxyHost == null ? "" : proxyHost;
   }

   public int getProxyPort()
   {
      return socksPort;
   }

   public void setProxyPort(int socksPort)
   {
      this.socksPort = socksPort;
   }

   public void setConnected(boolean connected)
   {
      this.connected = connected;
   }

   public boolean isProxyEnabled()
   {
      return tunneled;
   }

   public void setProxyEnabled(boolean tunneled)
   {
      this.tunneled = tunneled;
   }

   // Written for the applet's panel: the alternate mode switch, the file to upload after
   // login, the start directory a session may be locked to, and the locked transfer mode.
   private String localFile;
   private String rootDirectory;
   private boolean restricted;
   private boolean restrictToStartDirectory;
   private boolean transferModeLocked;

   /**
    * Writes the same field that isAlternateMode reads and that the constructor's last argument
    * sets.
    */
   public void setAlternateMode(boolean secure)
   {
      this.secure = secure;
   }

   public String getLocalFile()
   {
      return localFile;
   }

   public void setLocalFile(String localFile)
   {
      this.localFile = localFile;
   }

   public String getRootDirectory()
   {
      return rootDirectory;
   }

   public void setRootDirectory(String rootDirectory)
   {
      this.rootDirectory = rootDirectory;
   }

   public boolean isRestricted()
   {
      return restricted;
   }

   public void setRestricted(boolean restricted)
   {
      this.restricted = restricted;
   }

   public boolean isRestrictToStartDirectory()
   {
      return restrictToStartDirectory;
   }

   public void setRestrictToStartDirectory(boolean restrictToStartDirectory)
   {
      this.restrictToStartDirectory = restrictToStartDirectory;
   }

   public boolean isTransferModeLocked()
   {
      return transferModeLocked;
   }

   public void setTransferModeLocked(boolean transferModeLocked)
   {
      this.transferModeLocked = transferModeLocked;
   }
}
