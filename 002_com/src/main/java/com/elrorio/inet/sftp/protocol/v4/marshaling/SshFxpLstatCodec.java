/*
 * Converts an SshFxpLstat message to and from a uint32 request id, a path string and a uint32
 * attribute-flag mask. Unlike the handle-based codecs, the path goes through the UTF-8 string
 * helpers, so it travels as a Java String.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributeFlags;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpLstat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpLstatCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    String path = StringCodec.readUtf8Value(stream);
    // The mask is parsed into FileAttributeFlags here and formatted back to an int in write, which
    // keeps the two directions symmetric.
    FileAttributeFlags flags = FileAttributeFlagsFormat.parse(Uint32Codec.readValue(stream));
    return new SshFxpLstat(id, path, flags);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpLstat lstat = (SshFxpLstat) message;
    Uint32Codec.writeValue(lstat.id, stream);
    StringCodec.writeUtf8Value(lstat.path, stream);
    Uint32Codec.writeValue(FileAttributeFlagsFormat.format(lstat.flags), stream);
  }

}
