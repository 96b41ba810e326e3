/*
 * Converts an SshFxpRmdir message to and from a uint32 request id followed by a UTF-8 directory
 * path, with write mirroring read's field order.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRmdir;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRmdirCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    // The path is decoded into a String rather than kept as raw bytes.
    String path = StringCodec.readUtf8Value(stream);
    return new SshFxpRmdir(id, path);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    // Any other Message subtype makes this cast throw ClassCastException.
    SshFxpRmdir rmdir = (SshFxpRmdir) message;
    Uint32Codec.writeValue(rmdir.id, stream);
    StringCodec.writeUtf8Value(rmdir.path, stream);
  }

}
