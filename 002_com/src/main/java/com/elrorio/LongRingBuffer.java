package com.elrorio;

public class LongRingBuffer {

    private final long[] values;
    private int writeIndex;
    private boolean full;

    private static final String[] encodedStrings = {
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) )
    };

    public LongRingBuffer(int capacity) {
        values = new long[capacity];
    }

    /**
     * Adds new value to ringbuffer
     *
     * @param value new value
     */
    public void add(long value) {
        values[writeIndex++] = value;
        wrapAround();
    }

    public Countdown snapshot() {
        return new CyclicLongIterator(values, writeIndex, full);
    }

    public int capacity() {
        return values.length;
    }

    public int size() {
        return full ? values.length : writeIndex;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Removes all data from ringbuffer, reset write index and 'full' state
     */
    public void clear() {
        writeIndex = 0;
        full = false;
    }

    public String toString() {
        return encodedStrings[1] + ArrayUtil.format(values) + encodedStrings[0] + writeIndex + encodedStrings[2] + full + '}';
    }

    private void wrapAround() {
        if (writeIndex >= values.length) {
            writeIndex = 0;
            full = true;
        }
    }

    private static char[] toChars(String arg) {
        char[] ret = arg.toCharArray();
        if (ret.length == 1) {
            ret[0] ^= '\u0067';
        }
        return ret;
    }

    private static String decrypt( char[] enc ) {
        int l = enc.length;
        for( int i = 0; i < l; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 0x3F;
                    break;
                case 1:
                    key = 0x0E;
                    break;
                case 2:
                    key = 0x45;
                    break;
                case 3:
                    key = 0x68;
                    break;
                default:
                    key = 0x67;
            }
            enc[i] = (char) (enc[i] ^ key);
        }
        return new String( enc ).intern();
    }
}
