/*
 * Converts an SshFxpSetStat message to and from a uint32 request id, a UTF-8 path and an attribute
 * block. It has the same layout as the mkdir codec, with the attributes delegated to
 * FileAttributesCodec in both directions.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpSetStat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpSetStatCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    String path = StringCodec.readUtf8Value(stream);
    // The attribute block follows the path with no length prefix added here, so its size depends
    // entirely on FileAttributesCodec.
    FileAttributes attributes = FileAttributesCodec.readValue(stream);
    return new SshFxpSetStat(id, path, attributes);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpSetStat stat = (SshFxpSetStat) message;
    Uint32Codec.writeValue(stat.id, stream);
    StringCodec.writeUtf8Value(stat.path, stream);
    FileAttributesCodec.writeValue(stat.attributes, stream);
  }

}
