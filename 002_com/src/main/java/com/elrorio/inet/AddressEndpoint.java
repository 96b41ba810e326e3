package com.elrorio.inet;

import java.net.InetAddress;

public class AddressEndpoint extends AddressEndpoint2 {
  public AddressEndpoint(InetAddress address, int port) {
    super(address, port);
  }

  @Override
  public String toString() {
    return labels[1] + address + labels[0] + port + '}';
  }

  // First step of the string decoding: flips a single-character input.
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ ';');
    }
    return chars;
  }

  // Second step of the string decoding: XORs each character with a rotating five-value key.
  private static String decodeString(char[] chars) {
    int length = chars.length;
    char[] buffer = chars;
    length = length;
    for (int i = 0; length > i; ++i) {
      char[] target = buffer;
      int index = i;
      char current = buffer[i];
      short key;
      switch (i % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 38;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 59;
      }
      target[index] = (char) (current ^ key);
    }
    return (new String(buffer)).intern();
  }

  private static final String[] labels = new String[2];

  static {
    labels[0] = decodeString(toXorChars(""));
    labels[1] = decodeString(toXorChars(""));
  }
}
