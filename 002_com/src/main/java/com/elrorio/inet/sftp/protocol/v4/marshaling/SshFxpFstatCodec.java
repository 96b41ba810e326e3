/*
 * Converts an SshFxpFstat message to and from its wire form: a uint32 request id, a
 * length-prefixed handle kept as raw bytes, then a uint32 attribute-flag mask. read and write
 * handle the fields in the same order, so changing one requires changing the other.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributeFlags;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpFstat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFstatCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    byte[] handle = StringCodec.readValue(stream);
    FileAttributeFlags flags = FileAttributeFlagsFormat.parse(Uint32Codec.readValue(stream));
    return new SshFxpFstat(id, handle, flags);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    // The cast throws ClassCastException if a different Message subtype is passed in.
    SshFxpFstat fstat = (SshFxpFstat) message;
    Uint32Codec.writeValue(fstat.id, stream);
    StringCodec.writeValue(fstat.handle, stream);
    Uint32Codec.writeValue(FileAttributeFlagsFormat.format(fstat.flags), stream);
  }

}
