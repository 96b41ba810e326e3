/*
 * Static argument and state checks that throw IllegalArgumentException, or IllegalStateException
 * for requireState, when a condition fails, and return normally otherwise. The numeric checks take
 * long, so int arguments widen without loss. Each numeric check reduces to requireTrue, which does
 * the throwing. Default messages come from a table that is rewritten when the class loads.
 */
package com.elrorio;

/**
 * Collection of basic checks, similar to {@link java.util.Objects#requireNonNull} etc.,
 * which throw {@link IllegalArgumentException} or {@link IllegalStateException}.
 */
public final class Checks {
  public static int count;

  public static void requireNonNullWithMessage(Object obj, String message) {
    if (obj==null) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void requireNonNull(Object obj) {
    requireNonNullWithMessage(obj, messages[0]);
  }

  public static void requireTrue(boolean expr, String message) {
    if (!expr) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void requireFalse(boolean expr, String message) {
    if (expr) {
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * num1 is always on the left of the comparison: requireGreater(5, 3, m) passes, while
   * requireGreater(3, 3, m) throws.
   */
  public static void requireGreater(long num1, long num2, String message) {
    requireTrue(num1>num2, message);
  }

  public static void requireGreaterOrEqual(long num1, long num2, String message) {
    requireTrue(num1>=num2, message);
  }

  public static void requireLess(long num1, long num2, String message) {
    requireTrue(num1<num2, message);
  }

  public static void requireLessOrEqual(long num1, long num2, String message) {
    requireTrue(num1<=num2, message);
  }

  /**
   * Inclusive at both ends, so with from 1 and to 10 both 1 and 10 pass. requireStrictlyInRange
   * below excludes the bounds.
   */
  public static void requireInRange(long num1, long from, long to, String message) {
    requireGreaterOrEqual(num1, from, message);
    requireLessOrEqual(num1, to, message);
  }

  public static void requireStrictlyInRange(long num, long min, long max, String message) {
    requireGreater(num, min, message);
    requireLess(num, max, message);
  }

  public static void requireEqual(long num1, long num2, String message) {
    requireTrue(num1==num2, message);
  }

  /**
   * Null arguments fail with the default null message before equals is called, so neither object
   * may be null.
   */
  public static void requireEqualObjects(Object obj1, Object obj2, String message) {
    requireNonNull(obj1);
    requireNonNull(obj2);
    requireTrue(obj1.equals(obj2), message);
  }

  public static void requireState(boolean expr, String message) {
    if (!expr) {
      throw new IllegalStateException(message);
    }
  }

  /**
   * An empty slice at the end passes: offset equal to bytes.length with length 0. For a 10-byte
   * array, offset 4 with length 6 passes, but length 7 throws.
   */
  public static void requireValidSlice(byte[] bytes, int offset, int length) {
    requireInRange(offset, 0, bytes.length, messages[2]);
    requireGreaterOrEqual(length, 0, messages[3]);
    requireLessOrEqual(offset+length, bytes.length, messages[4]);
  }

  /**
   * Checks null first, then zero length; a string made only of whitespace passes.
   */
  public static void requireNonEmpty(String name) {
    requireNonNull(name);
    requireGreater(name.length(), 0, messages[1]);
  }

  private Checks() {}

  /**
   * Rewritten in place by the static block below, which must follow this declaration.
   */
  private static final String[] messages={
    "",
    "",
    "",
    "",
    ""
  };

  static {
    for (int i=0; i<messages.length; i++) {
      char[] c=toXorChars(messages[i]);
      messages[i]=decode(c);
    }
  }

  private static char[] toXorChars(String encoded) {
    char[] chars=encoded.toCharArray();
    if (chars.length<2) {
      chars[0]= (char)(chars[0] ^ 121);
    }
    return chars;
  }

  // Decodes an XOR-obfuscated string constant.
  private static String decode(char[] chars) {
    // XORs char i in place with a key chosen by i mod 5, so index 6 uses the index-1 key 35. The
    // result is then interned.
    char[] decoded=chars;
    for (int i=0, n=decoded.length; n>i; i++) {
      char c=decoded[i];
      decoded[i]= (char)(c ^ switch (i%5) {
        case 0:  yield 47;
        case 1:  yield 35;
        case 2:  yield 79;
        case 3:  yield 42;
        default: yield 121;
      });
    }
    return new String(decoded).intern();
  }
}
