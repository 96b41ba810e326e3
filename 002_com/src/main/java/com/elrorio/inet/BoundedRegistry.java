package com.elrorio.inet;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BoundedRegistry implements Iterable<ChunkScheduler> {

    private final int capacity;
    private final Map<Integer, ChunkScheduler> entries;
    private final Lock lock;
    private final com.elrorio.RingBuffer<ChunkScheduler> pool;

    private static final String ERROR_MESSAGE = decodeString(decodeChars(""));

    public BoundedRegistry(int capacity) {
        com.elrorio.Preconditions.checkValue(capacity, 0L, ERROR_MESSAGE);

        this.capacity = capacity;
        entries = new LinkedHashMap<Integer, ChunkScheduler>();
        lock = new ReentrantLock();
        pool = new com.elrorio.RingBuffer<ChunkScheduler>(capacity);
    }

    public void add(ChunkScheduler chunk) {
        lock.lock();
        try {
            entries.put(chunk.getBlockSize(), chunk);
        } finally {
            lock.unlock();
        }
    }

    public ChunkScheduler get(int blockSize) {
        lock.lock();
        try {
            return entries.get(blockSize);
        } finally {
            lock.unlock();
        }
    }

    public ChunkScheduler remove(int blockSize) {
        lock.lock();
        try {
            return entries.remove(blockSize);
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            return entries.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Iterator<ChunkScheduler> iterator() {

        boolean conservative = AdaptiveRateController.conservative;
        lock.lock();
        try {
            pool.clear();
            for (ChunkScheduler scheduler : entries.values()) {
                pool.add(scheduler);
                if (conservative) {
                    break;
                }
            }
            return pool.iterator();
        } finally {
            lock.unlock();
        }
    }

    public boolean hasRoom() {
        lock.lock();
        try {
            return entries.size() < capacity;
        } finally {
            lock.unlock();
        }
    }

    public boolean allComplete() {
        boolean conservative = AdaptiveRateController.conservative;
        lock.lock();
        try {
            for (ChunkScheduler scheduler : entries.values()) {
                if (!scheduler.isFinished()) {
                    return false;
                }
                if (conservative) {
                    return true;
                }
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x6D);
        }
        return chars;
    }

    private static String decodeString(char[] source) {
        char[] chars = source;
        int length = source.length;
        int index = 0;
        for (length = length; length > index; index++) {
            char current = chars[index];
            char key;
            switch(index % 5) {
            case 0:
                key = 'k';
                break;
            case 1:
                key = 'G';
                break;
            case 2:
                key = '3';
                break;
            case 3:
                key = 'd';
                break;
            default:
                key = 'm';
            }
            chars[index] = (char)(current ^ key);
        }
        return new String(chars).intern();
    }
}
