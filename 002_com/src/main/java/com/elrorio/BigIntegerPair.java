package com.elrorio;

import java.math.BigInteger;

public class BigIntegerPair implements TransferExecutor {
    private final BigInteger first;
    private final BigInteger second;
    private static final char separator;
    private static final String[] encoded = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public static BigIntegerPair parse(String text) throws FormatException {
        try {
            int sep = text.indexOf(':');
            BigInteger f = new BigInteger(text.substring(0, sep));
            BigInteger s = new BigInteger(text.substring(sep + 1));
            return new BigIntegerPair(f, s);
        } catch (Exception e) {
            throw new FormatException(encoded[0], e);
        }
    }

    public BigIntegerPair(String text) throws FormatException {
        try {
            int sep = text.indexOf(':');
            this.first = new BigInteger(text.substring(0, sep));
            this.second = new BigInteger(text.substring(sep + 1));
        } catch (Exception e) {
            throw new FormatException(encoded[0], e);
        }
    }

    public BigIntegerPair(BigInteger first, BigInteger second) {
        Preconditions.checkNotNull(first);
        this.first = first;
        Preconditions.checkNotNull(second);
        this.second = second;
    }

    @Override
    public String toPairString() {
        return this.first.toString() + ':' + this.second.toString();
    }

    @Override
    public BigInteger getFirst() {
        return this.first;
    }

    @Override
    public BigInteger getSecond() {
        return this.second;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(encoded[2]);
        buf.append(this.first);
        buf.append(encoded[1]);
        buf.append(this.second);
        buf.append('}');
        return buf.toString();
    }

    private static char[] decodeChars(String text) {
        char[] value = text.toCharArray();
        if (value.length == 1) {
            char[] cArray = value;
            cArray[0] = (char)(cArray[0] ^ 0x79);
        }
        return value;
    }

    private static String decodeString(char[] value) {
        int n = value.length;
        int n2 = 0;
        while ((int)n > n2) {
            int n3 = n2;
            value[n3] = (char)(value[n3] ^ "Yn!\u0002y".charAt(n2 % 5));
            n2 = (int)n2 + 1;
        }
        return new String(value).intern();
    }

    static {
        separator = ':';
    }
}
