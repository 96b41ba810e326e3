package com.elrorio;

/**
 * Collection of basic checks, similar to {@link java.util.Objects#requireNonNull} etc.,
 * which throw {@link IllegalArgumentException} or {@link IllegalStateException}.
 */
public final class Preconditions {
  public static int count;
  public static int counter;
  public static int flag;
  public static int guard;
  public static int nestedFlag;
  public static int mode;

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

  public static void requireValidSlice(byte[] bytes, int offset, int length) {
    requireInRange(offset, 0, bytes.length, messages[2]);
    requireGreaterOrEqual(length, 0, messages[3]);
    requireLessOrEqual(offset+length, bytes.length, messages[4]);
  }

  public static void requireNonEmpty(String name) {
    requireNonNull(name);
    requireGreater(name.length(), 0, messages[1]);
  }

  public static void requireNonNull(Object target, String message) {
    if(target==null) {
      throw new NullPointerException(message);
    }
  }

  public static void requireNonNullOnly(Object target) {
    requireNonNull(target, strings[0]);
  }

  public static void checkArgument(boolean expression, String message) {
    if(!expression) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkArgumentFalse(boolean expression, String message) {
    if(expression) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkGreater(long value, long minimum, String message) {
    checkArgument(value>minimum, message);
  }

  public static void checkGreaterOrEqual(long value, long minimum, String message) {
    checkArgument(value>=minimum, message);
  }

  public static void checkLess(long value, long maximum, String message) {
    checkArgument(value<maximum, message);
  }

  public static void checkLessOrEqual(long value, long maximum, String message) {
    checkArgument(value<=maximum, message);
  }

  public static void checkRange(long value, long minimum, long maximum, String message) {
    checkGreaterOrEqual(value, minimum, message);
    checkLessOrEqual(value, maximum, message);
  }

  public static void checkExclusiveRange(long value, long minimum, long maximum, String message) {
    checkGreater(value, minimum, message);
    checkLess(value, maximum, message);
  }

  public static void checkEqual(long value, long expected, String message) {
    checkArgument(value==expected, message);
  }

  public static void checkEquals(Object a, Object b, String message) {
    requireNonNullOnly(a);
    requireNonNullOnly(b);
    checkArgument(a.equals(b), message);
  }

  public static void checkSubRange(byte[] array, int srcPos, int length) {
    checkRange((long) srcPos, 0L, (long) array.length, strings[3]);
    checkGreaterOrEqual((long) length, 0L, strings[4]);
    checkLessOrEqual((long) (srcPos+length), (long) array.length, strings[2]);
  }

  public static void checkNonNullString(String string) {
    requireNonNullOnly(string);
    checkGreater((long) string.length(), 0L, strings[1]);
  }

  public static void checkState(boolean expression, String message) {
    if(!expression) {
      throw new IllegalStateException(message);
    }
  }

  public static void checkPort(int port) {
    checkRange((long) port, 1L, 65535L, strings[5]);
  }

  public static void checkOneOf(Object target, Object[] candidates, String message) {
    int flag = Preconditions.flag;
    int i = 0;
    while(i<candidates.length) {
      Object candidate = candidates[i];
      if(candidate==null&&target==null) {
        return;
      }

      if(target!=null&&target.equals(candidate)) {
        return;
      }

      ++i;
      if(flag!=0) {
        break;
      }
    }

    throw new IllegalArgumentException(message);
  }

  public static void checkNotNull(Object obj) {
    requireNonNull(obj);
  }

  public static void check(Object obj) {
    requireNonNull(obj);
  }

  public static void notNull(Object obj) {
    requireNonNull(obj);
  }

  public static void hasText(String string, String message) {
    requireNonNull(string, message);
    checkArgument(string.length()>0, message);
  }

  public static void verify(boolean expression, String message) {
    checkArgumentFalse(expression, message);
  }

  public static void checkMinimum(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void requireAtLeast(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkAtLeast(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void notLess(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkNotLess(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkNotLessThan(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkLowerBound(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkBound(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkValue(long value, long minimum, String message) {
    checkGreaterOrEqual(value, minimum, message);
  }

  public static void checkGreaterThan(long value, long minimum, String message) {
    checkGreater(value, minimum, message);
  }

  public static void inRange(long value, long minimum, long maximum, String message) {
    checkRange(value, minimum, maximum, message);
  }

  public static void checkLength(long value, long expected, String message) {
    checkEqual(value, expected, message);
  }

  private Preconditions() {}

  private static final String[] strings;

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
    if (chars.length==1) {
      chars[0]= (char)(chars[0] ^ 121);
    }
    return chars;
  }

  // Decodes an XOR-obfuscated string constant.
  private static String decode(char[] chars) {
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

  static {
    strings = new String[]{decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars(""))};
  }
  private static char[] toChars(String content){
    char[] chars = content.toCharArray();
    if(chars.length==1) {
      chars[0] = (char)(((int)chars[0])^64);
    }
    return chars;
  }
  private static String decrypt(char[] chars){
    int length = chars.length;
    int limit = length;
    for(int i = 0; limit>i; i++) {
      chars[i] = (char)(((int)chars[i])^((i%5==0)?27:
        (i%5==1)?119:
        (i%5==2)?78:
        (i%5==3)?16:
        64));
    }
    return new String(chars).intern();
  }
}
