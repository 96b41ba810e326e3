package com.elrorio.inet;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChunkScheduler {
    private final int blockSize;
    private final TaggedMessage[] blocks;
    private final BlockQuery cursor;
    private final Lock lock;
    private long totalLength;
    private int nextBlock;
    private int currentIndex;
    private com.elrorio.ResettableCursor reader;
    private boolean pending;
    private long lastTime;
    private long nextTime;
    private static final String[] strings = {
            decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars(""))
    };

    public ChunkScheduler(int id, int blockSize, TaggedMessage[] blocks) {
        com.elrorio.Preconditions.checkBound(blockSize, 0L, strings[7]);
        this.blockSize = blockSize;
        com.elrorio.Preconditions.checkNotNull(blocks);
        this.blocks = blocks;
        cursor = new BlockQuery(id, blockSize, -1, blocks.length);
        currentIndex = -1;
        lock = new ReentrantLock();
        reader = new com.elrorio.NullStatus();
        computeTotalLength();
    }

    public int getBlockSize() {
        return blockSize;
    }

    public TaggedMessage[] getBlocks() {
        return blocks;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public boolean isExhausted() {
        return nextBlock >= blocks.length;
    }

    public boolean isFinished() {
        lock.lock();
        try {
            return isExhausted() && !reader.hasMore();
        } finally {
            lock.unlock();
        }
    }

    // Accepts the block indexes to send again, but only for the current round
    public void setPendingData(int i, int[] iArr) {
        lock.lock();
        try {
            if (i == currentIndex && pending) {
                reader = new com.elrorio.IntArrayReader(iArr);
                pending = false;
            }
        } finally {
            lock.unlock();
        }
    }

    public AddressedMessage nextChunk(long j, long j2) {
        return isFinished() ? nextFromCursor(j2) : nextFromBlocks(j);
    }

    @Override
    public String toString() {
        return strings[6] + blockSize + strings[5] + blocks.length + strings[2] + totalLength + strings[4] + nextBlock + strings[1] + reader + strings[0] + lastTime + strings[3] + nextTime + '}';
    }

    private void computeTotalLength() {
        boolean cont = AdaptiveRateController.conservative;
        totalLength = 0L;
        int i = 0;
        while (i < blocks.length) {
            totalLength += blocks[i].body.length;
            i++;
            if (cont) {
                return;
            }
        }
    }

    private AddressedMessage nextFromBlocks(long j) {
        if (!com.elrorio.TimeSource3.isAfter(lastTime + j, com.elrorio.ClockConfig.DEFAULT)) {
            return null;
        }
        lock.lock();
        try {
            int index;
            if (reader.hasMore()) {
                index = reader.size();
            } else {
                index = nextBlock++;
            }
            if (isFinished()) {
                currentIndex++;
                pending = true;
            }
            lastTime = com.elrorio.TimeSource3.currentTime(com.elrorio.ClockConfig.DEFAULT);
            return blocks[index];
        } finally {
            lock.unlock();
        }
    }

    private AddressedMessage nextFromCursor(long j) {
        if (!com.elrorio.TimeSource3.isAfter(nextTime + j, com.elrorio.ClockConfig.DEFAULT)) {
            return null;
        }
        lock.lock();
        try {
            cursor.windowSize = currentIndex;
            nextTime = com.elrorio.TimeSource3.currentTime(com.elrorio.ClockConfig.DEFAULT);
            return cursor;
        } finally {
            lock.unlock();
        }
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '\\');
        }
        return charArray;
    }

    // Decodes a string constant with a rotating XOR key
    private static String decrypt(char[] cArr) {
        for (int i = 0; i < cArr.length; i++) {
            char c;
            char c2 = cArr[i];
            switch (i % 5) {
                case 0:
                    c = '$';
                    break;
                case 1:
                    c = '$';
                    break;
                case 2:
                    c = 18;
                    break;
                case 3:
                    c = 'o';
                    break;
                default:
                    c = '\\';
                    break;
            }
            cArr[i] = (char) (c2 ^ c);
        }
        return new String(cArr).intern();
    }
}
