package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <code>MarkerOutputStream</code> writes to a wrapped stream and replaces each occurrence of a given byte
 * marker with a trailer.
 *
 */
public class MarkerOutputStream extends OutputStream {

  private final OutputStream out;
  private final byte[] marker;
  private final byte[] trailer;
  private final RingBuffer2 buffer;


  /**
   * Constructs a MarkerOutputStream that will wrap the specified <code>OutputStream</code> and write the
   * specified trailer in place of each occurrence of the specified marker. To drop the marker without
   * writing anything in its place, specify an empty byte array as the trailer.
   *
   * @param out     the OutputStream to wrap
   * @param marker  the marker to replace
   * @param trailer the trailer to write in place of the marker. Cannot be null.
   */
  public MarkerOutputStream(OutputStream out, byte[] marker, byte[] trailer) {
    Preconditions.requireNonNull(out);
    this.out = out;

    Preconditions.requireNonNull(marker);
    this.marker = marker;

    Preconditions.requireNonNull(trailer);
    this.trailer = trailer;

    this.buffer = new RingBuffer2(this.marker.length);
  }


  /**
   * Writes a byte to the underlying <code>OutputStream</code>.
   *
   * @param b the byte to write
   * @throws IOException if an I/O error occurs
   */
  public void write(int b) throws IOException {

    buffer.writeByte(b);

    if (buffer.contentEquals(marker)) {
      buffer.clear();
      out.write(trailer);
      return;
    }

    if (buffer.isFull()) {
      int aByte = buffer.read();
      out.write(aByte);
    }
  }


  /**
   * Flushes the contents of the underlying <code>OutputStream</code>.
   *
   * @throws IOException if an I/O error occurs.
   */
  public void flush() throws IOException {
    out.flush();
  }


  /**
   * Closes the underlying <code>OutputStream</code>. Any unwritten content in the buffer are flushed to the
   * underlying stream.
   *
   * @throws IOException if an I/O error occurs
   */
  public void close() throws IOException {
    try {
      while (!buffer.isEmpty()) {
        int aByte = buffer.read() & 0xFF;
        out.write(aByte);
      }
    }
    finally {
      out.close();
    }
  }
}
