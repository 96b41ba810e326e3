package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes data through the owning {@link SslEngineWrapper} in buffer-sized chunks.
 */
class ByteBufferOutputStream extends OutputStream {
  private final ByteBuffer buffer;
  private final byte[] singleByte;
  final SslEngineWrapper outer;

  ByteBufferOutputStream(SslEngineWrapper outer) {
    this.outer = outer;
    buffer = SslBuffers.APPLICATION.allocate(outer.engine);
    singleByte = new byte[1];
  }

  @Override
  public void write(int b) throws IOException {
    singleByte[0] = (byte) b;
    write(singleByte);
  }


  @Override
  public void write(byte[] b, int offset, int length) throws IOException {
    int counter = StreamState.counter;
    ensureOpen();
    while (length > 0) {
      loadChunk(b, offset, length);
      length -= buffer.remaining();
      offset += buffer.remaining();
      flushBuffer();
      checkPending(length);
      if (counter != 0) break;
    }
  }

  private void flushBuffer() throws IOException {
    outer.writeToEngine(buffer);
  }

  @Override
  public void close() throws IOException {
    outer.closeOutbound();
  }

  private void ensureOpen() throws IOException {
    if (outer.outbound.isClosed()) throw new IOException(closedMessage);
  }

  private void loadChunk(byte[] b, int offset, int length) {
    buffer.clear();
    int chunkSize = Math.min(length, buffer.capacity());
    buffer.put(b, offset, chunkSize);
    buffer.flip();
  }

  private void checkPending(int length) throws IOException {
    if (outer.outbound.isClosed() && length > 0) throw new IOException(closedMessage);
  }

  private static final String closedMessage = xorDecode(xorChars(""));

  // Decodes the XOR-obfuscated string constants.

  private static char[] xorChars(String charString) {
    final char[] chars = charString.toCharArray();
    if (chars.length == 1) chars[0] = (char)(((int)chars[0]) ^ 0x59);
    return chars;
  }

  private static String xorDecode(char[] chars) {
    char[] cryptRef = chars;
    for (int idx = 0, len = chars.length; idx < len; idx++) {
      cryptRef[idx] = (char)(((int)cryptRef[idx]) ^ new int[] { 0x52,0x42,0x12,0x06,0x59}[idx % 5]);
    }
    return new String(cryptRef).intern();
  }

}
