/*
 * Moves 16-bit shorts over streams, either through a ByteCodec with a fresh two-byte array or
 * directly in big- or little-endian order. An instance binds one codec to read and write boxed
 * Short values.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Streams implements Codec<Short> {

  public static void writeShort(short value, ByteCodec codec, OutputStream out) throws IOException {
    out.write(codec.writeShort(value, new byte[2], 0));
  }

  public static void writeShort(short value, OutputStream out) throws IOException {
    // OutputStream.write(int) keeps only the low eight bits, so this sends the high byte and then
    // the low byte.
    out.write(value >>> 8);
    out.write(value);
  }

  public static void writeShortLittleEndian(short value, OutputStream out) throws IOException {
    out.write(value);
    out.write(value >>> 8);
  }

  public static short readShort(ByteCodec codec, InputStream in) throws IOException {
    return codec.readShort(IoUtils.readFully(new byte[2], in), 0);
  }

  public static short readShort(InputStream in) throws IOException {
    // Operands are evaluated left to right, so the first byte read becomes the high byte here,
    // while readShortLittleEndian makes it the low byte.
    return (short) ((IoUtils.readUnsignedByte(in) << 8) | IoUtils.readUnsignedByte(in));
  }

  public static short readShortLittleEndian(InputStream in) throws IOException {
    return (short) (IoUtils.readUnsignedByte(in) | (IoUtils.readUnsignedByte(in) << 8));
  }


  private final ByteCodec codec;


  public Streams(ByteCodec codec) {
    this.codec = codec;
  }


  public void write(Short value, OutputStream out) throws IOException {
    writeShort(value, codec, out);
  }


  public Short read(InputStream in) throws IOException {
    return readShort(codec, in);
  }
}
