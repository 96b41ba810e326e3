/*
 * Converts an SshFxpStat message to and from a uint32 request id, a UTF-8 path and a uint32
 * attribute-flag mask. It differs from the lstat codec only in the message type it builds and
 * casts to.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributeFlags;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpStat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    String path = StringCodec.readUtf8Value(stream);
    // The mask is parsed into FileAttributeFlags on read and formatted back to an int on write, so
    // both directions share FileAttributeFlagsFormat.
    FileAttributeFlags flags = FileAttributeFlagsFormat.parse(Uint32Codec.readValue(stream));
    return new SshFxpStat(id, path, flags);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpStat stat = (SshFxpStat) message;
    Uint32Codec.writeValue(stat.id, stream);
    StringCodec.writeUtf8Value(stat.path, stream);
    Uint32Codec.writeValue(FileAttributeFlagsFormat.format(stat.flags), stream);
  }

}
