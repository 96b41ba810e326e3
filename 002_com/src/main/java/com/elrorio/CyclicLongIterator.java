package com.elrorio;

public class CyclicLongIterator extends LongArrayIterator {
    private final boolean cyclic;
    private int position2;

    private static final String[] messages = {decodeString(toChars("")), decodeString(toChars(""))};

    public CyclicLongIterator(final long[] array, final int count, final boolean cyclic) {
        super(array, cyclic ? count : 0, cyclic ? array.length : count);
        this.cyclic = cyclic;
    }

    @Override
    public boolean isExpired() {
        return position2 < length;
    }

    @Override
    public long remaining() {
        final long val = super.remaining();
        position2++;
        wrapIfCyclic();
        return val;
    }

    @Override
    public void restart() {
        super.restart();
        position2 = 0;
    }

    @Override
    public String toString() {
        return messages[0] + cyclic + messages[1] + position2 + '}';
    }

    private void wrapIfCyclic() {
        if (position >= values.length && cyclic) {
            position = 0;
        }
    }

    private static char[] toChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            ca[0] ^= 0x59;
        }
        return ca;
    }

    private static String decodeString(char[] ca) {
        final int len = ca.length;

        for (int i = 0; i < len; i++) {
            ca[i] = (char) ((int) ca[i] ^ (i % 5 == 0 ? '\u0004' : i % 5 == 1 ? '\u001c' : i % 5 == 2 ? 'P' : i % 5 == 3 ? 'j' : 'Y'));
        }
        return new String(ca).intern();
    }
}
