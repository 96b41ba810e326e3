package com.elrorio;

/**
 * A growable byte array with append, insert, search and decoding helpers.
 */
public class ByteArrayBuilder {

  /** Opaque static switch read by the code; starts at its default value. */
  public static int mode;

  private byte[] data;
  private int size;


  /**
   * Constructs a new instance working with the passed initialSize.
   *
   * @param initialSize The initial size of the internal array used to hold the built byte array
   */
  public ByteArrayBuilder(int initialSize) {
    data = new byte[initialSize];
    size = 0;
  }

  /**
   * Returns the internal data array being used
   *
   * @return the internal data array
   */
  public byte[] getData() {
    return data;
  }

  /**
   * Retrieves the underlying buffers current size.  This is suitable for using with getData.
   *
   * @return The internal data array size
   */
  public int getSize() {
    return size;
  }

  /**
   * Returns the current capacity of the internal array used to hold the built byte array.
   *
   * @return The current capacity of the internal array
   */
  public int capacity() {
    return data.length;
  }

  /**
   * Sets the exposed size of the internal array to the given value. If the array in its exposed state cannot provide
   * the given size, its capacity will be expanded to handle storing the given amount of data.
   *
   * @param newSize The new size that will be exposed.
   */
  public void setSize(int newSize) {
    if (data.length < newSize) ensureCapacity(newSize - size);
    size = newSize;
  }

  /**
   * Returns the amount of room remaining in the current buffer.
   *
   * @return The number of remaining bytes till the buffer's capacity is exceeded.
   */
  public int remaining() {
    return data.length - size;
  }

  /**
   * Allocates at least the given additional room to the internal data
   * buffer. If additional room is required, the buffer will grow
   * not only the minimum capacity necessary, but its new size will
   * contain an overflow space that will be used in subsequent calls
   * to {@code append}.
   *
   * @param additional desired additional capacity.
   */
  public void ensureCapacity(int additional) {
    if (remaining() > additional) return;
    int required = (additional - remaining()) + data.length;
    byte[] newArray = new byte[(int) (required * 1.5)];
    System.arraycopy(data, 0, newArray, 0, size);
    data = newArray;
  }

  /**
   * Appends the given byte to the end of the data. If the internal array cannot handle the given amount of data,
   * it will be completely reallocated to handle the new amount of data.
   *
   * @param b The byte to append to the internal array.
   */
  public void append(byte b) {
    ensureCapacity(1);
    data[size++] = b;
  }

  /**
   * Appends the given array's amount of data to the end of the data. If the internal array cannot handle the given
   * amount of data, it will be completely reallocated to handle the new amount of data.
   *
   * @param b      The array to append to the internal array.
   * @param length The amount of data to add.
   * @param offset The offset within the source array to begin from
   */
  public void append(byte[] b, int offset, int length) {
    ensureCapacity(length);
    System.arraycopy(b, offset, data, size, length);
    size += length;
  }

  /**
   * Appends the given array's amount of data to the end of the data. If the internal array cannot handle the given
   * amount of data, it will be completely reallocated to handle the new amount of data.
   *
   * @param b The array to append to the internal array.
   */
  public void append(byte[] b) {
    append(b, 0, b.length);
  }

  /**
   * Inserts the given part of <code>b</code> into this array
   *
   * @param offset The offset to place the inserted data into the internal array at
   * @param b      The array to insert
   * @param bOffs  The offset within the source array to begin from
   * @param len    The amount of data to add.
   */
  public void insert(int offset, byte[] b, int bOffs, int len) {
    // Expand length as needed and then shift data
    int offs = offset + len;
    int content = size - offset;
    ensureCapacity(offset + len + content - size);
    System.arraycopy(data, offset, data, offs, content);
    // Insert the contents
    System.arraycopy(b, bOffs, data, offset, len);
    size += len;
  }

  /**
   * Returns a positional element of the internal array
   *
   * @param location The index into the internal array to return an element from
   * @return The element within the given index.
   */
  public byte byteAt(int location) {
    return data[location];
  }

  /**
   * Sets the specified index to the given element. If the index is not below the current size,
   * the byte is appended instead.
   *
   * @param b        The byte value to set
   * @param location The index into the internal array to set
   */
  public void setAt(byte b, int location) {
    if (location < size) {
      data[location] = b;
      if (Preconditions.counter == 0) return;
    }
    append(b);
  }

  /**
   * Copies <code>len</code> bytes of the given array into this array starting at <code>pos</code>,
   * growing the array as needed, and sets the size to <code>pos + len</code>.
   *
   * @param byteArray array of data that is used to replace range in this array.
   * @param off       Offset in the given byteArray
   * @param len       The amount of data from the byteArray
   * @param pos       start position of range to be replaced
   */
  public void replaceRange(byte[] byteArray, int off, int len, int pos) {
    int extra = len - (size - pos);
    if (extra > 0) ensureCapacity(extra);
    System.arraycopy(byteArray, off, data, pos, len);
    size = pos + len;
  }

  /**
   * Returns true if current array begins with pbytes.
   *
   * @param pbytes The bytes to check the beginning of the array for.
   * @return Are the beginning of the array's bytes the same as those of pbytes
   */
  public boolean startsWith(byte[] pbytes) {
    if (getSize()<pbytes.length) return false;
    for (int i = 0; i < pbytes.length; i++) {
      if (pbytes[i] != byteAt(i)) return false;
      if (Preconditions.counter != 0) break;
    }
    return true;
  }

  /**
   * Returns true if current array ends with pbytes.
   *
   * @param pbytes The bytes to check the end of the array for.
   * @return Are the end of the array's bytes the same as those of pbytes
   */
  public boolean endsWith(byte[] pbytes) {
    if (getSize()<pbytes.length) return false;
    for (int i = 0, j=getSize()-pbytes.length; i < pbytes.length; i++,j++) {
      if (pbytes[i] != byteAt(j)) return false;
      if (Preconditions.counter != 0) break;
    }
    return true;
  }

  /**
   * Returns the index within the array of the first occurrence of the
   * given byte.
   *
   * @param pvalue The byte to look for within the internal array.
   * @return The index where the byte was found, -1 otherwise
   */
  public int indexOf(byte pvalue) {
    for (int i = 0; i < data.length; i++) {
      if (pvalue == data[i]) return i;
      if (Preconditions.counter != 0) break;
    }
    return -1;
  }

  /**
   * Returns the index within the array of the last occurrence of the
   * given byte.
   *
   * @param pvalue The byte to look for within the internal array.
   * @return The index where the byte was found, -1 otherwise
   */
  public int lastIndexOf(byte pvalue) {
    for (int i = data.length - 1; i >= 0; i--) {
      if (pvalue == data[i]) return i;
      if (Preconditions.counter != 0) break;
    }
    return -1;
  }

  /**
   * Sets the size of the internal array to the given value. Unlike {@link #setSize(int)}
   * this will not grow the buffer should the given size be greater than the capacity.
   *
   * @param newSize The size to truncate the internal buffer at.
   */
  public void truncate(int newSize) {
    size = newSize;
  }

  /**
   * Removes the range of elements in the internal array indexed by fromIndex and toIndex.
   *
   * @param fromIndex the index to begin removing elements from.
   * @param toIndex   the index to end removing elements at.
   */
  public void removeRange(int fromIndex, int toIndex) {
    System.arraycopy(data, toIndex, data, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
  }

  /**
   * Inverts the order of the data contained within the internal array.
   */
  public void reverse() {
    for (int l = 0, r = size - 1; l < r; l++, r--) {
      byte tmp = data[l];
      data[l] = data[r];
      data[r] = tmp;
      if (Preconditions.counter != 0) break;
    }
  }

  /**
   * Cleans the array and resets its size. This will not reallocate the internal array
   * and therefore will be inefficient if memory usage is a primary concern.
   */
  public void clear() {
    size = 0;
  }

  /**
   * Slices off and returns the indicated section of the internal array as
   * a new array.
   *
   * @param position the offset within the internal array to begin copying from
   * @param length   the amount of data contained within the desired slice
   * @return A new array containing all or part of the internal array's content.
   */
  public byte[] copyRange(int position, int length) {
    byte[] bytes = new byte[length];
    System.arraycopy(data, position, bytes, 0, bytes.length);
    return bytes;
  }

  /**
   * Slices off and returns the built byte array.
   *
   * @return The built byte array.
   */
  public byte[] toByteArray() {
    return copyRange(0, size);
  }

  /**
   * Generates and returns a string using the supplied charset from the given offset, and len in the array.
   *
   * @param off     The byte offset in the array to begin generating the string from.
   * @param len     The number of bytes to use to generate the string.
   * @param charset The charset to use when generating the string.
   * @return The generated string
   */
  public String decodeString(int off, int len, String charset) {
    return PathUtils.fromBytes(data, off, len, charset);
  }

  /**
   * Generates and returns a string using the supplied charset.
   *
   * @param offset  The byte offset in the array to begin generating the string from.
   * @param charset The charset to use when generating the string.
   * @return The generated string
   */
  public String decodeString(int offset, String charset) {
    return decodeString(offset, getSize() - offset, charset);
  }

  /**
   * Generates and returns a string using the supplied charset.
   *
   * @param charset The charset to use when generating the string.
   * @return The generated string
   */
  public String decodeString(String charset) {
    return decodeString(0, getSize(), charset);
  }

}
