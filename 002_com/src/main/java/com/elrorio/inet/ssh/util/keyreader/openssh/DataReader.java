package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.Preconditions;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * <p/> Data stream reader for openssh primitive types such as BigInteger and length.
 *
 */
public class DataReader {
    
    private final DataInputStream stream;
    private static final String errorMessage;

    public DataReader(InputStream stream) {
        Preconditions.requireNonNullOnly(stream);
        this.stream = new DataInputStream(stream);
    }

    public int readByte() throws IOException {
        return stream.readByte() & 255;
    }

    public BigInteger readBigInteger() throws IOException {
        int length = readLength();
        try {
            byte[] data = new byte[length];
            stream.readFully(data);
            return new BigInteger(data);
        } catch (NegativeArraySizeException e) {
            throw new IOException(errorMessage);
        } catch (OutOfMemoryError e) {
            throw new IOException(errorMessage);
        }
    }

    public int readLength() throws IOException {
        int checkCount = Record.checkCount;
        int current = readByte();
        if ((current & 128) != 0) {
            int count = current % 128;
            int length = 0;

            while (count > 0) {
                length = length << 8 | readByte();
                --count;
                if (checkCount != 0) {
                    break;
                }
            }

            return length;
        } else {
            return current;
        }
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 124;
        }

        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char c = chars[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = 'a';
                    break;
                case 1:
                    key = ':';
                    break;
                case 2:
                    key = 'B';
                    break;
                case 3:
                    key = '[';
                    break;
                default:
                    key = '|';
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }

    static {
        errorMessage = decodeString(toKeyChars(""));
    }
}
