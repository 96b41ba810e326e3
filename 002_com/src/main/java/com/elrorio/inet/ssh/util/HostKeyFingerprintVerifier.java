package com.elrorio.inet.ssh.util;

import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import com.elrorio.Preconditions;

import java.net.InetAddress;
import java.security.PublicKey;

public class HostKeyFingerprintVerifier implements HostKeyVerificationService {

  private final SshHostKeys keys;
  private static final String toStringPrefix = xorDecrypt(toXorChars(""));

  public HostKeyFingerprintVerifier(SshHostKeys keys) {
    Preconditions.checkNotNull(keys);
    this.keys = keys;
  }

  public SshHostKeys getKnownKeys() {
    return keys;
  }

  @Override
  public void assertKeyValid(InetAddress address, PublicKey key) throws OperationException {
    try {
      if (!keys.contains(address, key)) throw new InvalidHostKeyException(address, key);
    } catch (Exception e) {
      throw OperationException.wrap(e);
    }
  }

  @Override
  public String toString() {
    return toStringPrefix + keys + '}';
  }

  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1) chars[0] ^= 52;
    return chars;
  }

  private static String xorDecrypt(final char[] chars) {
    int i, length = chars.length;
    char[] decoded = chars;
    for (i = 0; length > i; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 71; break;
        case 1: mask = 35; break;
        case 2: mask = 41; break;
        case 3: mask = 123; break;
        default: mask = 52; break;
      }
      decoded[i] = (char) (decoded[i] ^ mask);
    }
    return new String(decoded).intern();
  }
}
