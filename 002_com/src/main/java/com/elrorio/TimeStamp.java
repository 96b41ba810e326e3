/*
 * Immutable instant in milliseconds, taken from Clock2 by default, that reports how long ago it
 * was through Clock2.millisSince.
 */
package com.elrorio;

/**
 * Timestamp holding a time value; {@link #getMillis()} returns the time elapsed since it.
 */
public class TimeStamp {
  /**
   * The stored instant. getMillis returns the time elapsed since it, not this value.
   */
  public final long millis;

  /**
   * Computed once at class load from the helpers below. toString prints it, then millis, then a
   * closing brace.
   */
  private static final String prefix=decode(toXorChars(""));

  public TimeStamp(long millis) {this.millis=millis;}

  public TimeStamp() {this(Clock2.currentTime());}

  public long getMillis() {return Clock2.millisSince(millis);}

  @Override
  public String toString() {
    return prefix+millis+'}';
  }

  private static char[] toXorChars(String encoded) {
    char[] chars=encoded.toCharArray();
    if (chars.length==1) {
      chars[0]= (char)(chars[0] ^ 127);
    }
    return chars;
  }

  // Decodes an XOR-obfuscated string constant.
  private static String decode(char[] chars) {
    // XORs char i in place with a key chosen by i mod 5, for example key 114 at index 7, and
    // interns the result.
    char[] decoded=chars;
    for (int i=0, n=decoded.length; n>i; i++) {
      char c=decoded[i];
      decoded[i]= (char)(c ^ switch (i%5) {
        case 0:  yield 23;
        case 1:  yield 15;
        case 2:  yield 114;
        case 3:  yield 73;
        default: yield 127;
      });
    }
    return new String(decoded).intern();
  }
}
