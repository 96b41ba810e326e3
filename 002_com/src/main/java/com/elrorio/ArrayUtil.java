package com.elrorio;

import java.util.LinkedList;
import java.util.List;

public class ArrayUtil {
    private static final String[] strings;

    public static byte[] fill(byte[] bytes, int offset, int len, byte value) {
        int flag = Preconditions.flag;
        int i = offset;
        for (int n = offset + len; i < n; i++) {
            bytes[i] = value;
            if (flag != 0)
                break;
        }
        return bytes;
    }

    public static byte[] fill(byte[] bytes, byte value) {
        int offset = 0;
        int len = bytes.length;
        return fill(bytes, offset, len, value);
    }

    public static <T> boolean contains(T[] array, T item) {
        int flag = Preconditions.flag;
        for (int i = 0; i < array.length; i++) {
            T t = array[i];
            if (t != null && t.equals(item))
                return true;
            if (flag != 0)
                break;
        }
        return false;
    }

    public static <T, V> V[] copyArray(T[] src, int srcPos, V[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
        return dest;
    }

    public static <T, V> V[] copyArray(T[] src, int pos, V[] dest) {
        return copyArray(src, pos, dest, 0, dest.length);
    }

    public static <T, V> V[] copyArray(T[] src, V[] dest) {
        return copyArray(src, 0, dest);
    }

    public static byte[] copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
        return dest;
    }

    public static byte[] copy(byte[] src, int pos, byte[] dest) {
        return copy(src, pos, dest, 0, dest.length);
    }

    public static byte[] copyInto(byte[] src, byte[] dest) {
        return copy(src, 0, dest);
    }

    public static byte[] copyOf(byte[] array, int fromIndex, int toIndex) {
        int length = toIndex - fromIndex;
        byte[] buffer = new byte[length];
        return copy(array, fromIndex, buffer, 0, length);
    }

    public static byte[] concat(byte[]... arrays) {
        int flag = Preconditions.flag;
        int total = 0;
        for (byte[] array : arrays) {
            total += array.length;
            if (flag != 0)
                break;
        }
        byte[] result = new byte[total];
        int pos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
            if (flag != 0)
                break;
        }
        return result;
    }

    public static byte[] append(byte[] a, byte b) {
        byte[] result = new byte[a.length + 1];
        System.arraycopy(a, 0, result, 0, a.length);
        result[a.length] = b;
        return result;
    }

    public static boolean startsWith(byte[] source, byte[] prefix) {
        return matchesAt(source, prefix, 0);
    }

    public static boolean matchesAt(byte[] source, byte[] prefix, int index) {
        if (index < 0 || index > source.length - prefix.length)
            return false;
        int i = 0;
        for (int n = prefix.length; --n >= 0; ) {
            if (source[index++] != prefix[i++])
                return false;
        }
        return true;
    }

    public static boolean matchesEndingAt(byte[] source, byte[] suffix, int index) {
        int startIndex = index - suffix.length;
        return matchesAt(source, suffix, startIndex);
    }

    public static boolean endsWith(byte[] source, byte[] suffix) {
        return matchesEndingAt(source, suffix, source.length);
    }

    public static int indexOf(byte[] array, byte value) {
        int start = 0;
        return indexOf(array, value, start);
    }

    public static int indexOf(byte[] array, byte value, int start) {
        int end = array.length;
        return indexOfByte(array, value, start, end);
    }

    public static int indexOfByte(byte[] array, byte value, int start, int end) {
        int flag = Preconditions.flag;
        for (int i = start; i < end; i++) {
            if (value == array[i])
                return i;
            if (flag != 0)
                break;
        }
        return -1;
    }

    public static int indexOf(byte[] array, byte[] subArray) {
        int start = 0;
        return indexOf(array, subArray, start);
    }

    public static int indexOf(byte[] array, byte[] subArray, int start) {
        int end = array.length;
        return indexOfSequence(array, subArray, start, end);
    }

    public static int indexOfSequence(byte[] array, byte[] subArray, int start, int end) {
        int flag = Preconditions.flag;
        for (int i = start; i < end; i++) {
            if (array[i] == subArray[0]) {
                int n = 0;
                while (n < subArray.length && i < end && array[i] == subArray[n]) {
                    n++;
                    i++;
                    if (flag != 0)
                        break;
                }
                if (n == subArray.length && i <= end)
                    return i - n;
                // partial match: resume at the next start position
                i -= n;
            }
            if (flag != 0)
                break;
        }
        return -1;
    }

    public static int lastIndexOf(byte[] array, byte value) {
        int start = 0;
        return lastIndexOfByte(array, value, start);
    }

    public static int lastIndexOfByte(byte[] array, byte value, int start) {
        int flag = Preconditions.flag;
        for (int i = array.length - 1; i >= start; i--) {
            if (value == array[i])
                return i;
            if (flag != 0)
                break;
        }
        return -1;
    }

    public static byte[] tail(byte[] source, int start) {
        int end = source.length;
        return slice(source, start, end);
    }

    public static byte[] slice(byte[] source, int start, int end) {
        byte[] buffer = new byte[end - start];
        System.arraycopy(source, start, buffer, 0, buffer.length);
        return buffer;
    }

    public static byte[][] split(byte[] source, byte[] delimiter) {
        int flag = Preconditions.flag;
        List<byte[]> parts = new LinkedList<byte[]>();
        int start = 0;
        while (start < source.length) {
            int end = indexOf(source, delimiter, start);
            if (end == -1)
                break;
            parts.add(slice(source, start, end));
            start = end + delimiter.length;
            if (flag != 0)
                break;
        }
        if (start < source.length)
            parts.add(tail(source, start));
        return parts.toArray(new byte[parts.size()][]);
    }

    public static boolean equals(byte[] src, byte[] dest, int length) {
        int fromIndex = 0;
        int flag = Preconditions.flag;
        if (src.length < length || dest.length < length)
            return false;
        for (int i = fromIndex; i < length; i++) {
            if (src[i] != dest[i])
                return false;
            if (flag != 0)
                break;
        }
        return true;
    }

    public static boolean areEqual(byte[] src, byte[] dest) {
        return src.length == dest.length && equals(src, dest, src.length);
    }

    public static String format(Object[] array) {
        int flag = Preconditions.flag;
        if (array == null)
            return strings[1];
        if (array.length == 0)
            return strings[0];
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (int i = 0; i < array.length; i++) {
            if (i > 0)
                builder.append(strings[2]);
            builder.append(String.valueOf(array[i]));
            if (flag != 0)
                break;
        }
        builder.append(']');
        return builder.toString();
    }

    public static String hexString(byte[] array, int length) {
        int flag = Preconditions.flag;
        if (array == null)
            return strings[1];
        if (length == 0)
            return strings[0];
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        int i = 0;
        int n = Math.min(array.length, length);
        while (i < n) {
            if (i > 0)
                builder.append(strings[2]);
            int value = array[i] & 0xFF;
            if (value < 16)
                builder.append('0');
            builder.append(Integer.toHexString(value));
            i++;
            if (flag != 0)
                break;
        }
        builder.append(']');
        return builder.toString();
    }

    public static String format(byte[] array) {
        int length = (array != null) ? array.length : 0;
        return hexString(array, length);
    }

    public static String format(long[] array) {
        int flag = Preconditions.flag;
        if (array == null)
            return strings[1];
        if (array.length == 0)
            return strings[0];
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (int i = 0; i < array.length; i++) {
            if (i > 0)
                builder.append(strings[2]);
            if (array[i] < 16L)
                builder.append('0');
            builder.append(Long.toHexString(array[i]));
            if (flag != 0)
                break;
        }
        builder.append(']');
        return builder.toString();
    }

    public static String hexString(int[] array) {
        int flag = Preconditions.flag;
        if (array == null)
            return strings[1];
        if (array.length == 0)
            return strings[0];
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (int i = 0; i < array.length; i++) {
            if (i > 0)
                builder.append(strings[2]);
            if (array[i] < 16)
                builder.append('0');
            builder.append(Integer.toHexString(array[i]));
            if (flag != 0)
                break;
        }
        builder.append(']');
        return builder.toString();
    }

    private ArrayUtil() {}

    private static char[] toCharArray(String from) {
        char[] chars = from.toCharArray();
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 'C');
        return chars;
    }

    static {
        String empty = decodeString(toCharArray(""));
        String nullText = decodeString(toCharArray(""));
        String separator = decodeString(toCharArray(""));
        strings = new String[3];
        strings[0] = empty;
        strings[1] = nullText;
        strings[2] = separator;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = '\022';
                    break;
                case 1:
                    key = 'w';
                    break;
                case 2:
                    key = 'c';
                    break;
                case 3:
                    key = '*';
                    break;
                default:
                    key = 'C';
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return (new String(chars)).intern();
    }
}
