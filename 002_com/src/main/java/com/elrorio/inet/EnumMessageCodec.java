package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.Config;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is a codec for {@link com.elrorio.inet.EnumMessage}.
 */
public class EnumMessageCodec extends AbstractMessageCodec {

  /**
   * Returns the next message available on the stream.
   *
   * @param in input stream to read from.
   * @return the next message available on the stream.
   * @throws IOException if an I/O error occurs.
   */
  @Override
  public Message3 read(InputStream in) throws IOException {
    int value = Config.readInt(in);
    int type = ByteCodec3.readByte(in) & 0xff;

    return new EnumMessage(value, MessageType.forCode(type));
  }

  /**
   * Writes the message to the stream provided.
   *
   * @param message message to write to the stream.
   * @param out     the output stream to write to..
   * @throws IOException if an I/O error occurs.
   */
  @Override
  public void write(Message3 message, OutputStream out) throws IOException {
    EnumMessage b = (EnumMessage)message;

    Config.writeInt(b.sequence, out);
    ByteCodec3.writeByte((byte)b.payload.code, out);
  }
}
