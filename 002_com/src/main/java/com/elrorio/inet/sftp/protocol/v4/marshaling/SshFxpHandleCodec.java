/*
 * Converts an SshFxpHandle message to and from a uint32 request id followed by a length-prefixed
 * handle. The handle stays a raw byte array in both directions, and read and write must keep the
 * same field order.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpHandle;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpHandleCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    byte[] handle = StringCodec.readValue(stream);
    return new SshFxpHandle(id, handle);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    // Any other Message subtype makes this cast throw ClassCastException.
    SshFxpHandle handle = (SshFxpHandle) message;
    Uint32Codec.writeValue(handle.id, stream);
    StringCodec.writeValue(handle.handle, stream);
  }

}
