package com.elrorio;

/**
 * A ring buffer of integers.
 * <br>
 */

public class IntRingBuffer {

  private final int[] values;
  private int writeIndex;
  private boolean full;

  /**
   * Creates a new instance that will hold up to the specified number of elements.
   *
   * @param capacity max elements in buffer once maximum capacity reached
   * oldest elements will be overwritten
   */
  public IntRingBuffer(int capacity) {
    this.values = new int[capacity];
  }

  /**
   * Adds a new value to the buffer.
   *
   * @param value to be added
   */
  public void add(int value) {
    values[writeIndex++] = value;
    wrapIfFull();
  }

  /**
   * Returns an iterator over the buffer in order from
   * <tt> read index </tt> to the <tt>write index</tt>.
   *
   * @return an iterator over the buffer in order from
   * <tt> read index </tt> to the <tt>write index</tt>
   */
  public ResettableCursor snapshot() {
    return new IntCycleIterator(values, writeIndex, full);
  }

  /**
   * Returns the maximum number of elements this buffer
   * can contain.
   *
   * @return the maximum capacity
   */
  public int capacity() {
    return values.length;
  }

  /**
   * Returns the number of elements contained in this buffer.
   *
   * @return number of elements currently in this buffer
   */
  public int size() {
    return full ? values.length : writeIndex;
  }

  /**
   * Checks if this buffer is empty.
   *
   * @return true if this buffer is empty. False otherwise
   */
  public boolean isEmpty() {
    return size() == 0;
  }

  /**
   * Clears this buffer and removes all elements.
   */
  public void clear() {
    writeIndex = 0;
    full = false;
  }

  /** @return a String representation */
  public String toString() {
    return (FRAGMENTS[1]+ArrayUtil.hexString(values)
        + FRAGMENTS[2]+writeIndex+FRAGMENTS[0]
        + full)+'}';
  }

  private void wrapIfFull() {
    if (writeIndex >= values.length) {
      writeIndex = 0;
      full = true;
    }
  }


  private static final String[] FRAGMENTS = {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
  };

  private static char[] decodeChars(String x) {
    char[] a = x.toCharArray();
    if (a.length == 1) a[0] ^= 'w';
    return a;
  }

  private static String decodeString(char[] a) {
    for (int i = 0; i < a.length; i++) {
      a[i] = (char) (a[i] ^
          (i % 5 == 0 ? 'm' :
              i % 5 == 1 ? '5' :
                  i % 5 == 2 ? 'T' :
                      i % 5 == 3 ? '7' : 'w'));
    }
    return (new String(a)).intern();
  }
}
