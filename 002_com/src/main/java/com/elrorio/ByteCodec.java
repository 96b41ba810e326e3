/*
 * Contract for reading and writing primitives at an offset in a byte array; writers return a byte
 * array, and BigEndianIntCodec returns the very destination it was given.
 */
package com.elrorio;

public interface ByteCodec {

  boolean readBoolean(byte[] b, int off);

  char readChar(byte[] b, int off);

  short readShort(byte[] b, int off);

  int readInt(byte[] b, int off);

  long readLong(byte[] b, int off);

  float readFloat(byte[] b, int off);

  double readDouble(byte[] b, int off);

  byte[] writeBoolean(boolean b, byte[] dest, int off);

  byte[] writeChar(char c, byte[] dest, int off);

  byte[] writeShort(short s, byte[] dest, int off);

  byte[] writeInt(int i, byte[] dest, int off);

  byte[] writeLong(long l, byte[] dest, int off);

  byte[] writeFloat(float f, byte[] dest, int off);

  byte[] writeDouble(double d, byte[] dest, int off);
}
