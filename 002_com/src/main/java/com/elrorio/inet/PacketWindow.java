package com.elrorio.inet;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.elrorio.Preconditions;

public class PacketWindow {
  private final int capacity;
  private final Map<Integer, ChunkBuffer> entries;
  private final Lock lock;

  private int head;

  public PacketWindow(int capacity) {
    Preconditions.checkLowerBound(capacity, 0L, label);
    this.capacity = capacity;
    this.entries = new HashMap<Integer, ChunkBuffer>();
    this.lock = new ReentrantLock();
  }

  public boolean isEmpty() {
    this.lock.lock();
    try {
      return this.entries.isEmpty();
    } finally {
      this.lock.unlock();
    }
  }

  public ChunkBuffer get(int sequence) {
    this.lock.lock();
    try {
      return this.entries.get(sequence);
    } finally {
      this.lock.unlock();
    }
  }

  public void add(ChunkBuffer buffer) {
    this.lock.lock();
    try {
      this.entries.put(buffer.getSize(), buffer);
    } finally {
      this.lock.unlock();
    }
  }

  public boolean isBehind(int sequence) {
    this.lock.lock();
    try {
      return this.head > sequence;
    } finally {
      this.lock.unlock();
    }
  }

  public boolean isInWindow(int sequence) {
    this.lock.lock();
    try {
      return sequence >= this.head && sequence < this.head + this.capacity;
    } finally {
      this.lock.unlock();
    }
  }

  // Moves consecutive complete chunks starting at the head into the queue while it has room.
  public void drainTo(BlockingQueue<ChunkBuffer> target) {
    boolean singlePass = AdaptiveRateController.conservative;
    this.lock.lock();
    try {
      do {
        ChunkBuffer current = this.get(this.head);
        if (current == null || !current.isComplete() || target.remainingCapacity() <= 0) {
          break;
        }
        this.entries.remove(this.head);
        this.head++;
        target.add(current);
      } while (!singlePass);
    } finally {
      this.lock.unlock();
    }
  }

  // First step of the string decoding: flips a single-character input.
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ '\u0073');
    }
    return chars;
  }

  // Second step of the string decoding: XORs each character with a rotating five-value key.
  private static String decodeString(char[] chars) {
    int length = chars.length;
    char[] buffer = chars;
    length = length;
    for (int i = 0; length > i; ++i) {
      char[] target = buffer;
      int index = i;
      char current = buffer[i];
      short key;
      switch (i % 5) {
        case 0:
          key = 121;
          break;
        case 1:
          key = 41;
          break;
        case 2:
          key = 53;
          break;
        case 3:
          key = 101;
          break;
        default:
          key = 115;
      }
      target[index] = (char) (current ^ key);
    }
    return (new String(buffer)).intern();
  }

  private static final String label = decodeString(toXorChars(""));
}
