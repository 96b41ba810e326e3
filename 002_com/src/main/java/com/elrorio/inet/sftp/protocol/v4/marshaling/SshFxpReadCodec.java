/*
 * Converts an SshFxpRead message to and from a uint32 request id, a raw handle, a uint64 offset
 * and a uint32 length. read and write must keep this order, since each field starts where the
 * previous one ends.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRead;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint64Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpReadCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    byte[] handle = StringCodec.readValue(stream);
    // The offset is the only 64-bit field and is held in a long, while the length stays in an int.
    long offset = Uint64Codec.readValue(stream);
    int length = Uint32Codec.readValue(stream);
    return new SshFxpRead(id, handle, offset, length);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpRead read = (SshFxpRead) message;
    Uint32Codec.writeValue(read.id, stream);
    StringCodec.writeValue(read.handle, stream);
    Uint64Codec.writeValue(read.offset, stream);
    Uint32Codec.writeValue(read.length, stream);
  }

}
