package com.elrorio.inet.ssh.util;

import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.openssh.DSAFormat;
import com.elrorio.inet.ssh.util.keyreader.openssh.RSAFormat;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for restoring <code>KeyPair</code>s from byte arrays,
 * <code>InputStream</code>s, <code>File</code>s, or <code>String</code>s.
 */
public class KeyPairAssembler {

  private static final int BUFFER_SIZE = 128;
  private static final String CHARSET_NAME = xorDecrypt(toXorChars(""));
  private final List formats = new ArrayList();

  /**
   * Creates a new instance with all supported <code>KeyPairFormat</code>s.
   */
  public KeyPairAssembler() {
    addFormat(new RSAFormat());
    addFormat(new DSAFormat());
    addFormat(new com.elrorio.inet.ssh.util.keyreader.putty.RSAFormat());
    addFormat(new com.elrorio.inet.ssh.util.keyreader.putty.DSAFormat());
    addFormat(new com.elrorio.inet.ssh.util.keyreader.sshcom.RSAFormat());
    addFormat(new com.elrorio.inet.ssh.util.keyreader.sshcom.DSAFormat());
    addFormat(new com.elrorio.inet.ssh.util.keyreader.vandyke.RSAFormat());
    addFormat(new com.elrorio.inet.ssh.util.keyreader.vandyke.DSAFormat());
  }

  /**
   * @param format The format in question.
   * @return <code>false</code> if the specified format is not supported.
   */
  public boolean containsFormat(KeyPairFormat format) {
    Preconditions.requireNonNullOnly(format);
    return formats.contains(format);
  }

  /**
   * Adds the specified <code>KeyPairFormat</code> to the supported formats.
   * A format that is already contained is rejected.
   *
   * @param format The format to add.
   */
  public void addFormat(KeyPairFormat format) {
    Preconditions.checkArgument(!containsFormat(format), messages[0]);
    formats.add(format);
  }

  /**
   * Removes the specified <code>KeyPairFormat</code> from the supported formats.
   *
   * @param format The format to remove.
   */
  public void removeFormat(KeyPairFormat format) {
    formats.remove(format);
  }

  /**
   * Attempts to restore the <code>KeyPair</code> of a supported format
   * from the specified bytes. If no supported formats
   * match the encoding of the specified byte array, a
   * <code>FormatException</code> is thrown.
   *
   * @param data       The private key data in byte array format.
   * @param passphrase The passphrase to be applied to the <code>KeyPair</code>
   *                   encoded in the data.
   * @return The <code>KeyPair</code> contained in the specified data.
   * @throws FormatException if no supported formats can be used to decode the
   *                         specified data.
   */
  public KeyPair restoreKeyPair(byte[] data, String passphrase) throws FormatException {
    int t = SshParameters.t;
    Preconditions.requireNonNullOnly(data);
    Preconditions.requireNonNullOnly((Object) passphrase);
    for (Iterator i = formats.iterator(); i.hasNext(); ) {
      KeyPairFormat format = (KeyPairFormat) i.next();
      try {
        return format.restoreKeyPair(data, passphrase);
      } catch (Exception e) {
        if (t != 0) break;
      }
    }
    throw new FormatException(messages[1]);
  }

  /**
   * Attempts to restore the <code>KeyPair</code> of a supported format
   * from the specified <code>InputStream</code>. Any
   * <code>IOException</code>s that are thrown are not caught.
   *
   * @param in         The private key data in <code>InputStream</code> format.
   * @param passphrase The passphrase to be applied to the <code>KeyPair</code> encoded in
   *                   the stream.
   * @return The <code>KeyPair</code> contained in the specified stream.
   * @throws FormatException if no supported formats can be used to decode the
   *                         specified data.
   * @throws IOException     if there is an error reading from the specified stream.
   */
  public KeyPair restoreKeyPair(InputStream in, String passphrase) throws FormatException, IOException {
    int t = SshParameters.t;
    Preconditions.requireNonNullOnly(in);
    Preconditions.requireNonNullOnly((Object) passphrase);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[BUFFER_SIZE];
    int read = in.read(buffer);
    while (read != -1) {
      out.write(buffer, 0, read);
      read = in.read(buffer);
      if (t != 0) break;
    }
    return restoreKeyPair(out.toByteArray(), passphrase);
  }

  /**
   * Attempts to restore the <code>KeyPair</code> from the specified
   * <code>File</code> in a supported format. Any IOExceptions
   * that are thrown are not caught.
   *
   * @param file       The file containing the private key data.
   * @param passphrase The passphrase to be applied to the key encoded in the file.
   * @return The <code>KeyPair</code> contained in the specified data.
   * @throws FormatException if no supported formats can be used to decode the specified
   *                         data.
   * @throws IOException     if there is an error reading from the specified file.
   */
  public KeyPair restoreKeyPair(File file, String passphrase) throws FormatException, IOException {
    FileInputStream in = new FileInputStream(file);
    try {
      return restoreKeyPair(in, passphrase);
    } finally {
      IoUtils.closeQuietly(in);
    }
  }

  /**
   * Restores the <code>KeyPair</code> from the bytes of the specified string,
   * taken with the <code>CHARSET_NAME</code> encoding. If an
   * <code>UnsupportedEncodingException</code> is thrown from this operation,
   * <code>restoreKeyPair(byte[], String)</code> will never be invoked and a
   * <code>FormatException</code> carrying its message is thrown instead.
   *
   * @param s          The string containing the <code>KeyPair</code>.
   * @param passphrase The passphrase to be applied to the key.
   * @throws FormatException if no supported formats can be used to decode the specified
   *                         data.
   */
  public KeyPair restoreKeyPair(String s, String passphrase) throws FormatException {
    try {
      return restoreKeyPair(s.getBytes(CHARSET_NAME), passphrase);
    } catch (UnsupportedEncodingException e) {
      throw new FormatException(e.getMessage());
    } catch (FormatException e) {
      throw e;
    }
  }

  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1) chars[0] ^= 22;
    return chars;
  }

  private static String xorDecrypt(final char[] chars) {
    int i, length = chars.length;
    char[] decoded = chars;
    for (i = 0; length > i; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 56; break;
        case 1: mask = 32; break;
        case 2: mask = 80; break;
        case 3: mask = 29; break;
        default: mask = 22; break;
      }
      decoded[i] = (char) (decoded[i] ^ mask);
    }
    return new String(decoded).intern();
  }

  static {
    String[] msgs = new String[2];
    msgs[0] = xorDecrypt(toXorChars(""));
    msgs[1] = xorDecrypt(toXorChars(""));
    messages = msgs;
  }

  private static final String[] messages;
}
