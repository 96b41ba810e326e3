package com.elrorio;

/** Preconditions2 class methods, determines whether or not a method may be executed. */
public final class Preconditions2 {
    private static final String[] strings;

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
        int flag = Checks.flag;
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

    private Preconditions2() {
    }

    static {
        strings = new String[]{decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars(""))};
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length<2) {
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
