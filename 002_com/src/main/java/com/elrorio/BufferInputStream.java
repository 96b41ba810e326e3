package com.elrorio;

import java.io.InputStream;

public class BufferInputStream extends InputStream {
    private final byte[] singleByte = new byte[1];
    private byte[] buffer;
    private int offset;
    private int remaining;


    public BufferInputStream(byte[] buff, int pOffset, int length) {
        setBuffer(buff, pOffset, length);
    }

   
    public BufferInputStream(byte[] buff) {
        this(buff, 0, buff.length);
    }


    public void setBuffer(byte[] buff, int pOffset, int length) {
        Preconditions.requireNonNullOnly(buff);
        buffer = buff;
        offset = pOffset;
        remaining = length;
    }

   
    @Override
    public int read() {
        return read(singleByte)!=-1?singleByte[0] & 0xff:-1;
    }

   
    @Override
    public int read(byte[] out) {
        return read(out,0,out.length);
    }

  
    @Override
    public int read(byte[] out, int outOffset, int length) {
        if (remaining==0) return -1;
        length = Math.min(length, remaining);
        System.arraycopy(buffer, offset, out, outOffset, length);
        offset+= length;
        remaining-= length;
        return length;
    }

  
    @Override
    public int available() {
        return remaining;
    }


    @Override
    public void close() {
    }

  
    @Override
    public String toString() {
        return labels[2]+buffer.length+labels[1]+offset+labels[0]+remaining+'}';
    }


    private static final String[] labels = new String[] {
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars(""))
    };

    // Decodes the XOR-obfuscated string constants.

    private static char[] xorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] = (char) (((int) chars[0]) ^ 0x4e);
        return chars;
    }

    private static String xorDecode(char[] chars) {
        final int len = chars.length;
        char[] cryptRef = chars;
        for (int idx = 0; idx < len; idx++) {
            cryptRef[idx] = (char) (((int) cryptRef[idx]) ^ new int[] { 0x2f, 0x34, 0x21, 0x79, 0x4e }[idx % 5]);
        }
        return new String(cryptRef).intern();
    }

}
