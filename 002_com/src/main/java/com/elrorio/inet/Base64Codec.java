package com.elrorio.inet;

public class Base64Codec implements TextCodec2 {

    private static final String[] strings;
    private static char[] alphabet;
    private static byte[] decodeTable;

    static {
        Base64Codec.alphabet = new char[64];
        for (int i = 0; i < Base64Codec.alphabet.length; i++) {
            Base64Codec.alphabet[i] = (char) (i + 32);
        }
        Base64Codec.decodeTable = new byte[128];
        for (int i = 0; i < Base64Codec.alphabet.length; i++) {
            Base64Codec.decodeTable[Base64Codec.alphabet[i]] = (byte) i;
        }
    }

    @Override
    public char[] encodeToChars(byte[] input) {
        int flag = Base64Codec2.flag;
        char[] output = null;
        if (input != null) {
            if (input.length == 0) {
                output = new char[0];
            } else {
                int bytes = 3;
                int line_length = 45;
                char[] newline = System.getProperty(strings[3], "").toCharArray();
                int clen = 4 * ((input.length + 2) / bytes);
                int llen = (input.length + line_length - 1) / line_length;
                // each line carries a length character plus the line separator
                output = new char[clen + llen * (newline.length + 1)];
                int inPosition = 0;
                int outPosition = 0;
                do {
                    if (inPosition + line_length >= input.length) {
                        break;
                    }
                    output[outPosition++] = alphabet[line_length];
                    int offset = inPosition + line_length;
                    do {
                        if (inPosition >= offset) {
                            break;
                        }
                        output[outPosition++] = alphabet[input[inPosition] >>> 2 & 0x3F];
                        output[outPosition++] = alphabet[input[inPosition + 1] >>> 4 & 0xF | input[inPosition] << 4 & 0x3F];
                        output[outPosition++] = alphabet[input[inPosition + 2] >>> 6 & 0x3 | input[inPosition + 1] << 2 & 0x3F];
                        output[outPosition++] = alphabet[input[inPosition + 2] & 0x3F];
                        inPosition += 3;
                    } while (flag == 0);
                    int i = 0;
                    while (i < newline.length) {
                        output[outPosition++] = newline[i];
                        i++;
                        if (flag != 0) {
                            break;
                        }
                    }
                } while (flag == 0);
                output[outPosition++] = alphabet[input.length - inPosition];
                do {
                    if (inPosition + bytes - 1 >= input.length) {
                        break;
                    }
                    output[outPosition++] = alphabet[input[inPosition] >>> 2 & 0x3F];
                    output[outPosition++] = alphabet[input[inPosition + 1] >>> 4 & 0xF | input[inPosition] << 4 & 0x3F];
                    output[outPosition++] = alphabet[input[inPosition + 2] >>> 6 & 0x3 | input[inPosition + 1] << 2 & 0x3F];
                    output[outPosition++] = alphabet[input[inPosition + 2] & 0x3F];
                    inPosition += 3;
                } while (flag == 0);
                do {
                    if (inPosition < input.length - 1) {
                        output[outPosition++] = alphabet[input[inPosition] >>> 2 & 0x3F];
                        output[outPosition++] = alphabet[input[inPosition + 1] >>> 4 & 0xF | input[inPosition] << 4 & 0x3F];
                        output[outPosition++] = alphabet[input[inPosition + 1] << 2 & 0x3F];
                        output[outPosition++] = alphabet[0];
                        if (flag == 0) {
                            break;
                        }
                    }
                    if (inPosition < input.length) {
                        output[outPosition++] = alphabet[input[inPosition] >>> 2 & 0x3F];
                        output[outPosition++] = alphabet[input[inPosition] << 4 & 0x3F];
                        output[outPosition++] = alphabet[0];
                        output[outPosition++] = alphabet[0];
                    }
                } while (false);
                for (int i = 0; i < newline.length; i++) {
                    output[outPosition++] = newline[i];
                    if (flag != 0) {
                        break;
                    }
                }
                if (outPosition != output.length) {
                    throw new Error(strings[0] + output.length + strings[1] + outPosition + strings[2]);
                }
            }
        }
        return output;
    }

    @Override
    public byte[] decodeToBytes(char[] input) {
        int flag = Base64Codec2.flag;
        byte[] output = null;
        if (input != null) {
            output = new byte[input.length / 4 * 3];
            int outputpos = 0;
            int inPosition = 0;
            do {
                if (inPosition >= input.length) {
                    break;
                }
                int outputend = outputpos + decodeTable[input[inPosition++]];
                do {
                    if (outputpos + 2 >= outputend) {
                        break;
                    }
                    byte b0 = decodeTable[input[inPosition]];
                    byte b1 = decodeTable[input[inPosition + 1]];
                    byte b2 = decodeTable[input[inPosition + 2]];
                    byte b3 = decodeTable[input[inPosition + 3]];
                    output[outputpos++] = (byte) (b0 << 2 & 0xFF | b1 >>> 4 & 0x3);
                    output[outputpos++] = (byte) (b1 << 4 & 0xFF | b2 >>> 2 & 0xF);
                    output[outputpos++] = (byte) (b2 << 6 & 0xFF | b3 & 0x3F);
                    inPosition += 4;
                } while (flag == 0);
                if (outputpos < outputend) {
                    byte b0 = decodeTable[input[inPosition]];
                    byte b1 = decodeTable[input[inPosition + 1]];
                    output[outputpos++] = (byte) (b0 << 2 & 0xFF | b1 >>> 4 & 0x3);
                }
                if (outputpos < outputend) {
                    byte b1 = decodeTable[input[inPosition + 1]];
                    byte b2 = decodeTable[input[inPosition + 2]];
                    output[outputpos++] = (byte) (b1 << 4 & 0xFF | b2 >>> 2 & 0xF);
                }
                do {
                    if (inPosition >= input.length || input[inPosition] == '\n') {
                        break;
                    }
                    if (input[inPosition] == '\r') {
                        break;
                    }
                    inPosition++;
                } while (flag == 0);
                do {
                    if (inPosition >= input.length) {
                        break;
                    }
                    if (input[inPosition] != '\n' && input[inPosition] != '\r') {
                        break;
                    }
                    inPosition++;
                } while (flag == 0);
            } while (flag == 0);
            byte[] newoutput = new byte[outputpos];
            System.arraycopy(output, 0, newoutput, 0, outputpos);
            output = newoutput;
        }
        return output;
    }

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x7a;
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 16;
                    break;
                case 1:
                    k = 29;
                    break;
                case 2:
                    k = 59;
                    break;
                case 3:
                    k = 15;
                    break;
                default:
                    k = 122;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }

    static {
        String[] ss = new String[4];
        ss[0] = xorDecode(toXorChars(""));
        ss[1] = xorDecode(toXorChars(""));
        ss[2] = xorDecode(toXorChars(""));
        ss[3] = xorDecode(toXorChars(""));
        strings = ss;
    }

}
