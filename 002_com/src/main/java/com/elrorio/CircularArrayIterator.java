package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Iterator;

/**
 * Circular iterator over array items.
 *
 */
public class CircularArrayIterator<T> implements Iterator<T> {

    private final T[] items;
    private final int start;
    private final int end;
    private int index;
    private final boolean circular;
    private int count;

    public CircularArrayIterator(T[] items, int start, boolean circular) {
        this.items = items;
        this.start = circular ? start : 0;
        this.end = circular ? items.length : start;
        this.index = this.start;
        this.circular = circular;
    }

    @Override
    public boolean hasNext() {
        return count < end;
    }

    @Override
    public T next() {
        T next = items[index++];
        count++;
        wrapIndex();
        return next;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        index = start;
        count = 0;
    }

    @Override
    public String toString() {
        boolean flag = StateFlag.enabled;
        String s = labels[4] + ArrayUtil.format(items) +
            labels[0] + start +
            labels[3] + end +
            labels[2] + index +
            labels[1] + circular +
            labels[5] + count +
            '}';
        // bumps the shared message counter when the state flag is set
        if (flag) {
            Message.counter++;
        }
        return s;
    }

    private void wrapIndex() {
        if (index >= items.length && circular) {
            index = 0;
        }
    }

    private static final String[] labels = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
        };
    
    private static char[] toXorChars(String value) {
        char[] result = (value).toCharArray();
        if (result.length == 1) {
            result[0] = (char) (8 ^ result[0]);
        }
        return result;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ decode(i));
        }
        return new String(chars).intern();
    }

    private static int decode(int index) {
        switch(index % 5) {
            case 0: return 119;
            case 1: return 67;
            case 2: return 29;
            case 3: return 90;
            default: return 8;
        }
    }

}
