package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps an underlying OutputStream and counts the number of bytes that have passed through it.
 */
public class CountingOutputStream extends OutputStream {

    private final OutputStream out;
    private long count;
    private static final String[] strings;

    public CountingOutputStream(OutputStream out) {
        Preconditions.checkNotNull(out);
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        this.out.write(b);
        ++this.count;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        this.count += (long) len;
    }

    @Override
    public void flush() throws IOException {
        this.out.flush();
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public String toString() {
        return strings[1] + this.out + strings[0] + this.count + '}';
    }

    static {
        strings = new String[]{decrypt(toChars("")), decrypt(toChars(""))};
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^41);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?30:
                (i%5==1)?60:
                (i%5==2)?56:
                (i%5==3)?53:
                41));
        }
        return new String(chars).intern();
    }
}
