/*
 * Opens a tunnel through a proxy with a CONNECT request. connect opens a socket to the proxy,
 * either directly with a timeout or through a SocketFactory, then runs exchange. exchange sends
 * the request line, optional Base64-encoded credentials and the closing line, requires status 200,
 * and reads past the response headers, leaving the streams at the first tunneled byte. Callers
 * then use getInputStream, getOutputStream and getSocket, and close releases and nulls all three.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TunnelConnection implements ProxyTunnel {
  private static final int DEFAULT_PORT = 80;
  private String proxyHost;
  private int proxyPort = 0;
  private InputStream inputStream = null;
  private OutputStream outputStream = null;
  private Socket socket = null;
  private String targetHost = null;
  private String username = null;
  private String password = null;
  private int targetPort;
  
  /**
   * Splits at the first ':'. For example, "proxy.example:3128" gives host "proxy.example" and port
   * 3128. With "host:abc", host is already set to "host" before parseInt fails, so the port stays
   * 80. An address without ':' uses the whole text as host and port 80.
   */
  public TunnelConnection(String address) {
    int port = 80;
    String host = address;
    if (address.indexOf(':') != -1) {
      try {
        host = address.substring(0, address.indexOf(':'));
        port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
      } catch (Exception ignored) {}
    }
    this.proxyHost = host;
    this.proxyPort = port;
  }
  
  public TunnelConnection(String proxyHost, int proxyPort) {
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
  }
  
  /**
   * Credentials are sent only when both username and password are non-null.
   */
  public void setCredentials(String username, String password) {
    this.username = username;
    this.password = password;
  }
  
  @Override
  public void connect(SocketFactory socketFactory, String targetHost, int targetPort, long timeout) throws Exception {
    int flag = Base64Codec2.flag;
    this.targetHost = targetHost;
    this.targetPort = targetPort;
    try {
      if (socketFactory == null) {
        // With no factory, the socket is opened directly with the timeout; a given factory opens
        // the socket and supplies both streams instead.
        this.socket = NetCodecUtil.connectSocket(this.proxyHost, this.proxyPort, timeout);
        this.inputStream = this.socket.getInputStream();
        this.outputStream = this.socket.getOutputStream();
        if (flag != 0) {
          this.socket = socketFactory.openSocket(this.proxyHost, this.proxyPort);
          this.inputStream = socketFactory.getInputStream(this.socket);
          this.outputStream = socketFactory.getOutputStream(this.socket);
        }
      } else {
        this.socket = socketFactory.openSocket(this.proxyHost, this.proxyPort);
        this.inputStream = socketFactory.getInputStream(this.socket);
        this.outputStream = socketFactory.getOutputStream(this.socket);
      }
      // The same timeout becomes the read timeout for the handshake and later reads. A value of 0
      // or less leaves the socket's default.
      if (timeout > 0L) {
        this.socket.setSoTimeout((int)timeout);
      }
      // Turns off Nagle's algorithm so that the short request lines are sent promptly.
      this.socket.setTcpNoDelay(true);
      exchange();
      return;
    } catch (RuntimeException runtimeException) {
      // Runtime exceptions pass through unchanged and without closing the socket. Checked ones
      // close it and are rewrapped with strings[4] plus the cause's toString.
      throw runtimeException;
    } catch (Exception exception) {
      try {
        if (this.socket != null) {
          this.socket.close();
        }
      }
      catch (Exception ignored) {}
      throw new Exception(strings[4] + exception.toString());
    }
  }
  
  /** Runs the CONNECT request and reads the proxy's answer over streams already open to the proxy. */
  void exchange(InputStream in, OutputStream out, String targetHost, int targetPort) throws IOException {
    // Replaces the stored streams and target before running the handshake, so later getInputStream
    // and getOutputStream return these streams; the socket field is left as it was.
    this.inputStream = in;
    this.outputStream = out;
    this.targetHost = targetHost;
    this.targetPort = targetPort;
    exchange();
  }
  
  private void exchange() throws IOException {
    int flag = Base64Codec2.flag;
    // The request line is strings[6], the target host, a separator, the port and strings[0],
    // converted with the platform's default charset.
    this.outputStream.write((strings[6] + targetHost + "" + targetPort + strings[0]).getBytes());
    if (this.username != null && this.password != null) {
      // User and password are joined with a separator, Base64-encoded, and sent between strings[3]
      // and strings[2].
      byte[] credentials = (this.username + "" + this.password).getBytes();
      byte[] encodedCredentials = NetCodecUtil.encodeBase64(credentials, 0, credentials.length);
      this.outputStream.write(strings[3].getBytes());
      this.outputStream.write(encodedCredentials);
      this.outputStream.write(strings[2].getBytes());
    }
    // This final strings[2] ends the request before flushing.
    this.outputStream.write(strings[2].getBytes());
    this.outputStream.flush();
    int ch = 0;
    StringBuffer statusLine = new StringBuffer();
    // read the status line up to CR LF
    while (ch >= 0) {
      // With flag 0, every character other than 13 is appended. On 13 the next character is read,
      // and the loop ends only if it is 10. A CR not followed by LF drops both characters. At end
      // of stream, -1 is appended and the loop condition fails.
      ch = this.inputStream.read();
      if (ch != 13) {
        statusLine.append((char)ch);
        if (flag == 0) {
          continue;
        }
      }
      ch = this.inputStream.read();
      if (ch == 10) {
        break;
      }
    }
    // End of stream before the line ends raises IOException with no message.
    if (ch < 0) {
      throw new IOException();
    }
    String status = statusLine.toString();
    String reason = strings[1];
    int code = -1;
    // Splits at the first two spaces. For example, "HTTP/1.1 200 Connection established" gives
    // code 200 and reason "Connection established". A status line with no second space makes
    // substring throw, so code stays -1 and the default reason strings[1] is kept.
    try {
      ch = status.indexOf(' ');
      int reasonStart = status.indexOf(' ', ch + 1);
      code = Integer.parseInt(status.substring(ch + 1, reasonStart));
      reason = status.substring(reasonStart + 1);
    } catch (Exception ignored) {}
    // Any code other than 200, including a proxy authentication demand, ends the handshake with
    // strings[5] plus the reason.
    if (code != 200) {
      throw new IOException(strings[5] + reason);
    }
    // skip the response headers up to the empty line
    int lineLength;
    // lineLength counts the characters before the CR, and a line of length 0 ends the loop right
    // after the blank line's LF, which is where the tunneled data begins. A bare LF counts as an
    // ordinary character.
    do {
      lineLength = 0;
      while (ch >= 0) {
        ch = this.inputStream.read();
        if (ch != 13) {
          lineLength++;
          if (flag == 0) {
            continue;
          }
        }
        ch = this.inputStream.read();
        if (ch == 10) {
          break;
        }
      }
      if (ch < 0) {
        throw new IOException();
      }
    } while (lineLength != 0);
  }
  
  @Override
  public InputStream getInputStream() {
    return this.inputStream;
  }
  
  @Override
  public OutputStream getOutputStream() {
    return this.outputStream;
  }
  
  @Override
  public Socket getSocket() {
    return this.socket;
  }
  
  @Override
  public void close() {
    // If closing one resource throws, the later closes are skipped, but all three fields are still
    // nulled below.
    try {
      if (this.inputStream != null) {
        this.inputStream.close();
      }
      if (this.outputStream != null) {
        this.outputStream.close();
      }
      if (this.socket != null) {
        this.socket.close();
      }
    } catch (Exception ignored) {}
    this.inputStream = null;
    this.outputStream = null;
    this.socket = null;
  }
  
  /**
   * The same port the one-argument constructor uses when the address has no ':'.
   */
  public static int getDefaultPort() {
    return 80;
  }
  
  /**
   * Texts for the request line, credentials, line endings and error messages, filled at class
   * load.
   */
  private static final String[] strings = {
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")) };
  
  /**
   * Only a one-character input is XORed, with 0x21.
   */
  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x21));
    }
    return chars;
  }
  
  /**
   * Each character is XORed in place with a key chosen by i % 5. For example, i = 4 uses key 33.
   * The result is interned.
   */
  private static String decode(char[] input) {
    char[] chars = input;
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      int key;
      switch (i % 5) {
      case 0: 
        key = 37;
        break;
      case 1: 
        key = 101;
        break;
      case 2: 
        key = 40;
        break;
      case 3: 
        key = 54;
        break;
      default: 
        key = 33;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    return new String(chars).intern();
  }
}
