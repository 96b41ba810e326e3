package com.elrorio.inet;

import com.elrorio.Preconditions;

import java.io.IOException;
import java.io.OutputStream;

public class ChunkBuffer {

    private final int size;
    private final byte[][] chunks;

    private int count;

    public ChunkBuffer(int size, int chunkSize) {
        Preconditions.checkMinimum(size, 0L, strings[3]);
        this.size = size;
        this.chunks = new byte[chunkSize][];
    }

    public int getSize() {
        return size;
    }

    public byte[][] getChunks() {
        return chunks;
    }

    public boolean addChunk(int number, byte[] buffer) {
        if (chunks[number] == null) {
            chunks[number] = buffer;
            ++count;
            return true;
        }
        return false;
    }

    public boolean isComplete() {
        return count == chunks.length;
    }

    public int[] getMissingIndexes() {
        final boolean conservative = AdaptiveRateController.conservative;
        int[] temp = new int[chunks.length - count];
        int i = 0;
        int j = 0;
        do {
            if (i < chunks.length) {
                if (chunks[i] == null) {
                    temp[j++] = i;
                }
            } else {
                break;
            }
            i++;
        } while (!conservative);
        return temp;
    }

    public void writeChunks(OutputStream ostream) throws IOException {
        final boolean conservative = AdaptiveRateController.conservative;
        int i = 0;
        do {
            if (i < chunks.length) {
                ostream.write(chunks[i]);
            } else {
                break;
            }
            i++;
        } while (!conservative);
    }

    @Override
    public String toString() {
        return strings[2] + size + strings[0] + chunks.length + strings[1] + count + '}';
    }

    private static final String[] strings = {
        decryptString(stringToChars("")),
        decryptString(stringToChars("")),
        decryptString(stringToChars("")),
        decryptString(stringToChars(""))
    };

    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x73;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x21;
                    break;
                case 1:
                    key = 0x21;
                    break;
                case 2:
                    key = 0x50;
                    break;
                case 3:
                    key = 0x3b;
                    break;
                default:
                    key = 0x73;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
