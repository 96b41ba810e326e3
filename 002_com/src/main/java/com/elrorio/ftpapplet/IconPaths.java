package com.elrorio.ftpapplet;

public class IconPaths
{
  public static final String remoteIconPath = fromXorChars(toXorChars(""));
  public static final String localIconPath = fromXorChars(toXorChars(""));

  private static char[] toXorChars(String text) {
    char[] clear = text.toCharArray();
    if (clear.length == 1)
      clear[0] ^= 0x29;
    return clear;
  }

  // decodes the XOR-masked string constants
  private static String fromXorChars(char[] crypt) {
    for (int i = 0, n = crypt.length; i < n; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 114; break;
        case 1: key = 93; break;
        case 2: key = 51; break;
        case 3: key = 44; break;
        default: key = 41; break;
      }
      crypt[i] ^= key;
    }
    return new String(crypt).intern();
  }
}
