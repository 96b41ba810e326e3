package com.elrorio.inet.ssh.util.keyreader.putty;

import com.elrorio.Preconditions;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class DataReader {

    //~ Static fields/initializers ...............................................................................................................................................

    private static final String encoding;
    private static final String errorMessage = decode(toChars(""));
    private final DataInputStream stream;

    //~ Methods ..................................................................................................................................................................

    static {
        encoding = decode(toChars(""));
    }

    public DataReader(InputStream inputStream) {
        Preconditions.requireNonNullOnly(inputStream);
        this.stream = new DataInputStream(inputStream);
    }

    public byte[] readStringAsByteArray()
        throws IOException {
        try {
            byte[] bytes = new byte[stream.readInt()];
            stream.readFully(bytes);
            return bytes;
        } catch (NegativeArraySizeException e) {
            throw new IOException(errorMessage);
        } catch (OutOfMemoryError ex) {
            throw new IOException(errorMessage);
        }
    }

    public String readString()
        throws IOException {
        return new String(readStringAsByteArray(), encoding);
    }

    public BigInteger readMpint()
        throws IOException {
        return new BigInteger(readStringAsByteArray());
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x73;
        }
        return chars;
    }

    private static String decode(char[] value) {
        char[] temp = value;
        int len = temp.length;
        for (int i = 0; i < len; i++) {
            temp[i] = (char) (temp[i] ^ (i % 5 == 0 ? '`' : i % 5 == 1 ? '[' : i % 5 == 2 ? 'f' : i % 5 == 3 ? 'D' : 's'));
        }
        return new String(temp).intern();
    }
}
