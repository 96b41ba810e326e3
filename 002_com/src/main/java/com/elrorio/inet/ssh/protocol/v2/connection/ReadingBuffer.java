package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.ArrayUtil;

import java.util.LinkedList;
import java.util.List;

public class ReadingBuffer {

    private final List<byte[]> chunks;

    private int readPosition;
    private volatile int count;
    private volatile boolean closedFlag;

    private static final String[] strings = {decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars(""))};

    public ReadingBuffer() {
        this.chunks = new LinkedList<byte[]>();
    }

    public int available() {
        return this.count;
    }

    public boolean empty() {
        return this.count == 0;
    }

    public void put(byte[] data) {
        if (data.length == 0) {
            return;
        }
        this.chunks.add(data);
        this.count += data.length;
    }

    public int read(byte[] bufferToReadInto, int offset, int maxBytesToRead) {
        if (this.empty()) {
            return this.closedFlag ? -1 : 0;
        }
        byte[] currentChnk = this.currentChunk();
        int n = Math.min(currentChnk.length - this.readPosition, maxBytesToRead);
        ArrayUtil.copy(currentChnk, this.readPosition, bufferToReadInto, offset, n);
        this.readPosition += n;
        this.count -= n;
        return n;
    }

    public void close() {
        this.closedFlag = true;
    }

    public boolean closed() {
        return this.closedFlag;
    }

    @Override
    public String toString() {
        return strings[2] + this.chunks + strings[1] + this.readPosition + strings[0] + this.count + '}';
    }

    private byte[] currentChunk() {
        byte[] cur = this.chunks.get(0);
        if (this.readPosition < cur.length) {
            return cur;
        }
        this.chunks.remove(0);
        this.readPosition = 0;
        return this.chunks.get(0);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char)(chars[n] ^ 75);
        }
        return chars;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(char[] chars) {
        int n = chars.length;
        char[] decoded = chars;
        int i = 0;
        while (n > i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 75;
                    break;
            }
            char[] cArray = decoded;
            int n2 = i;
            cArray[n2] = (char)(cArray[n2] ^ key);
            ++i;
        }
        return new String(decoded).intern();
    }
}
