package com.elrorio.inet.ssh.util;

import com.elrorio.HexCodec;
import com.elrorio.Debug;
import com.elrorio.PublicKeyWriter;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;

/**
 * Utility class for formatting public keys to standard text based
 * fingerprints.
 */
public class KeyFingerprintFormat {

  private static final PublicKeyWriter encoder = new PublicKeyWriter(null);
  private static final String errorMessage = xorDecrypt(toXorChars(""));

  /**
   * Formats the key to a hex string.
   *
   * @param key The key to format.
   * @return The key formatted into a text fingerprint.
   */
  public static String format(PublicKey key) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      encoder.write(key, out);
      return HexCodec.toHex(Debug.fingerprintDigest().digest(out.toByteArray()), "");
    } catch (Exception e) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  private KeyFingerprintFormat() {
  }

  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1) chars[0] ^= 38;
    return chars;
  }

  private static String xorDecrypt(final char[] chars) {
    int i, length = chars.length;
    char[] decoded = chars;
    for (i = 0; length > i; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 102; break;
        case 1: mask = 12; break;
        case 2: mask = 69; break;
        case 3: mask = 78; break;
        default: mask = 38; break;
      }
      decoded[i] = (char) (decoded[i] ^ mask);
    }
    return new String(decoded).intern();
  }
}
