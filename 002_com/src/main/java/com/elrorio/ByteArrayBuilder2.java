package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class ByteArrayBuilder2 extends OutputStream {
    public static final int DEFAULT_SIZE;
    private byte[] buf;
    private int count;
    public static int mode;
    private static final String[] strings;

    public ByteArrayBuilder2(byte[] buf, int count) {
        Preconditions.checkNotNull(buf);
        this.buf = buf;
        Preconditions.checkRange((long) count, 0L, (long) buf.length, strings[2]);
        this.count = count;
    }

    public ByteArrayBuilder2(byte[] buf) {
        this(buf, 0);
    }

    public ByteArrayBuilder2(int capacity) {
        this(new byte[capacity]);
    }

    public ByteArrayBuilder2() {
        this(DEFAULT_SIZE);
    }

    public ByteArrayBuilder2 wrap(byte[] buf, int count) {
        this.buf = buf;
        this.count = count;
        return this;
    }

    @Override
    public void write(int b) {
        int newcount = this.count + 1;
        this.ensureCapacity(newcount);
        this.buf[this.count] = (byte) b;
        this.count = newcount;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        int newcount = this.count + len;
        this.ensureCapacity(newcount);
        System.arraycopy(b, off, this.buf, this.count, len);
        this.count = newcount;
    }

    @Override
    public void close() {
    }

    public byte[] getBuffer() {
        return this.buf;
    }

    public int getCount() {
        return this.count;
    }

    public ByteArrayBuilder2 setLength(int length) {
        Preconditions.checkMinimum((long) length, 0L, strings[2]);
        this.ensureCapacity(length);
        this.count = length;
        return this;
    }

    public ByteArrayBuilder2 discardFirst(int lengthToDiscard) {
        if(lengthToDiscard == 0) {
            return this;
        } else {
            int newLength = this.count - lengthToDiscard;
            if(newLength == 0) {
                this.reset();
                if(mode == 0) {
                    return this;
                }
            }

            ArrayUtil.copy(this.buf, lengthToDiscard, this.buf, 0, newLength);
            this.count = newLength;
            return this;
        }
    }

    public ByteArrayBuilder2 reset() {
        this.count = 0;
        return this;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(this.buf, 0, this.count);
    }

    public byte[] toByteArray() {
        return ArrayUtil.copyOf(this.buf, 0, this.count);
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public String asString(String charsetName) throws UnsupportedEncodingException {
        return new String(this.buf, 0, this.count, charsetName);
    }

    @Override
    public String toString() {
        return strings[0] + this.buf.length + strings[1] + this.count + '}';
    }

    private void ensureCapacity(int newCount) {
        if(newCount > this.buf.length) {
            int newSize = Math.max(this.buf.length * 2, newCount);
            this.buf = ArrayUtil.copy(this.buf, 0, new byte[newSize], 0, this.count);
        }

    }

    static {
        DEFAULT_SIZE = 128;
        strings = new String[]{decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars(""))};
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^98);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?121:
                (i%5==1)?114:
                (i%5==2)?71:
                (i%5==3)?127:
                98));
        }
        return new String(chars).intern();
    }
}
